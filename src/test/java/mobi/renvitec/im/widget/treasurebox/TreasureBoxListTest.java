package mobi.renvitec.im.widget.treasurebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.renvitec.im.InApp;

/** The user's treasure boxes (no page of the tree links to it: started by its class). */
@RunWith(RobolectricTestRunner.class)
public class TreasureBoxListTest {

    @Test
    public void theListOpensTitledAndItsBackButtonClosesIt() {
        TreasureBoxListActivity page = InApp.start(TreasureBoxListActivity.class, new Intent());
        assertEquals("Treasure boxes", ((TextView) page.findViewById(R.id.bfw)).getText().toString());

        page.findViewById(R.id.bf5).performClick();
        assertTrue(page.isFinishing());
    }
}
