package mobi.renvitec.im.widget.treasurebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.nav.DeepLink;
import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.renvitec.im.InApp;

/** The reader's treasure boxes from the stand-in, and one sent to the group chat chosen for it. */
@RunWith(RobolectricTestRunner.class)
public class TreasureBoxListTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    @Test
    public void listsTheBoxesAndSendsOneToTheChosenChat() {
        TreasureBoxListActivity page = InApp.start(TreasureBoxListActivity.class, new Intent());
        assertEquals("Treasure boxes", ((TextView) page.findViewById(R.id.bfw)).getText().toString());
        RecyclerView boxes = page.findViewById(R.id.b6e);
        DeepLink.await(() -> boxes.getChildCount() == 2);
        assertEquals("Lucky box of 30 coins", ((TextView) boxes.getChildAt(0).findViewById(R.id.cfh)).getText().toString());
        assertEquals("2", ((TextView) boxes.getChildAt(0).findViewById(R.id.cfi)).getText().toString());
        assertEquals("Reading coupon box", ((TextView) boxes.getChildAt(1).findViewById(R.id.cfh)).getText().toString());

        boxes.getChildAt(0).findViewById(R.id.c25).performClick();
        Intent choose = shadowOf(page).getNextStartedActivityForResult().intent;
        // This returns the chosen chat to the page as the picker would; the send request checked
        // below carries conversation_id=77 from this extra.
        shadowOf(page).receiveResult(choose, Activity.RESULT_OK, new Intent()
                .putExtra("conversationId", "77").putExtra("conversationTitle", "Readers' club"));
        // The space after "send" keeps this from matching the longer path /sendThankYouMessage.
        DeepLink.await(() -> api.log().stream().anyMatch(l -> l.startsWith("POST /api/treasureBox/send ")));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/treasureBox/send ")
                && l.contains(" id=801") && l.contains(" conversation_id=77")));
    }
}
