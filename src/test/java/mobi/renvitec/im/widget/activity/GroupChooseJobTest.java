package mobi.renvitec.im.widget.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.nav.DeepLink;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Choosing a group to share with: the group-choose link that a share to a group chat opens. */
@RunWith(RobolectricTestRunner.class)
public class GroupChooseJobTest {

    @Test
    public void groupChooserOpensByItsLinkAndATapAroundItCloses() {
        GroupChooseWithDialogActivity page = DeepLink.open(GroupChooseWithDialogActivity.class, "novelease://group-choose");
        assertEquals(page.getString(R.string.a87), page.titleView.getText().toString());
        // The groups come from the local Realm store, which does not open on the JVM: the list
        // itself is not checked here.
        ((View) page.findViewById(R.id.b6w).getParent()).performClick();
        assertTrue(page.isFinishing());
    }
}
