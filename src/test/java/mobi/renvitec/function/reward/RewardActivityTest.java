/*
 * Opens the tip page for content 101 against ApiStandIn with a signed-in reader. One test checks
 * how tippers are split between the header views and the list; the other picks an amount in the
 * tip popup, sends it, and checks both the logged request and the toast that answers it.
 */
package mobi.renvitec.function.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;
import app.nav.DeepLink;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The tip page of a work (novel 101): its tippers from the stand-in, and a tip sent with its amount. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RewardActivityTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    /**
     * The contentId query parameter of the link selects the work, and the wait on the adapter's
     * count returns only once tippers have loaded, so callers can read the header and the list at
     * once.
     */
    private static RewardActivity open() {
        Intent intent = new Intent(DeepLink.app(), RewardActivity.class)
                .setData(Uri.parse("novelease://reward?contentId=101"));
        RewardActivity page = DeepLink.start(RewardActivity.class, intent);
        DeepLink.await(() -> page.adapter.getCount() > 0);
        return page;
    }

    @Test
    public void showsTheTopThreeTippersAndTheRestInTheList() {
        RewardActivity page = open();
        // The link carries the id as text; the page holds it as the number 101.
        assertEquals(101, page.contentId);
        // The top tippers fill the header views, which is why the adapter below holds only one
        // remaining tipper.
        assertEquals("Mira Lang", ((TextView) page.headerView.findViewById(R.id.cdq)).getText().toString());
        assertEquals("500 coins", ((TextView) page.headerView.findViewById(R.id.cd2)).getText().toString());
        assertEquals("Tali Brook", ((TextView) page.headerView.findViewById(R.id.cds)).getText().toString());
        assertEquals(View.VISIBLE, page.listView.getVisibility());
        assertEquals(1, page.adapter.getCount());
        // The adapter counts one row, yet that row is read at child 1, so one other child sits
        // before it in the ListView.
        View fourth = page.listView.getChildAt(1);
        assertEquals("No.4", ((TextView) fourth.findViewById(R.id.bqm)).getText().toString());
        assertEquals("Jun Ashby", ((TextView) fourth.findViewById(R.id.bgx)).getText().toString());
    }

    @Test
    public void aTipReachesTheStandInWithItsAmountAndThePageShowsItsAnswer() {
        RewardActivity page = open();
        page.tipButton.performClick();
        // The tip chooser is a popup window, reached through the application's shadow as the
        // latest popup shown.
        View tip = shadowOf(DeepLink.app()).getLatestPopupWindow().getContentView();
        assertTrue(tip.findViewById(R.id.bto).isSelected());
        // Clicking btp moves the selection away from bto rather than adding to it, as the next two
        // asserts show.
        tip.findViewById(R.id.btp).performClick();
        assertFalse(tip.findViewById(R.id.bto).isSelected());
        assertTrue(tip.findViewById(R.id.btp).isSelected());

        // btn sends the tip with the selected amount; the log check below for coins=100 shows
        // btp's option is the one worth 100 coins.
        tip.findViewById(R.id.btn).performClick();
        // The toast carries ApiStandIn's answer, so waiting for it also ensures the tip request is
        // already in the log.
        DeepLink.await(() -> ShadowToast.showedToast("Not enough coins"));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/tips/create")
                && l.contains(" coins=100") && l.contains(" content_id=101")));
        // The stand-in's user has no coins: the answer is shown, and nothing was tipped.
        assertTrue(ShadowToast.showedToast("Not enough coins"));
    }
}
