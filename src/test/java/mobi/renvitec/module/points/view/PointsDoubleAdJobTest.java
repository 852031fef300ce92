package mobi.renvitec.module.points.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;

import app.nav.DeepLink;
import app.nav.ShownText;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;
import app.points.task.RewardDialog;
import app.points2.TaskListResponse;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A reward that needs a watched ad (the benefits centre's double points): claiming the watch-video
 * task (points/receive) offers to double its points by watching an ad; the reward place asks the ad
 * service, which has no ad to show, so the extra points (points/receiveAd) are not claimed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PointsDoubleAdJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    @Test
    public void withNoAdTheDoubledPointsAreNotGiven() {
        BenefitsCenterActivity page = DeepLink.open(BenefitsCenterActivity.class, "novelease://benefits");
        DeepLink.await(() -> page.findViewById(R.id.bpn) != null
                && ((RecyclerView) page.findViewById(R.id.bpn)).getChildCount() > 0);
        RecyclerView prompts = page.findViewById(R.id.bpn);
        TextView claim = prompts.getChildAt(0).findViewById(R.id.ajo);
        assertEquals(503, ((TaskListResponse.TaskItem) claim.getTag()).id);
        claim.performClick();
        DeepLink.await(() -> ShadowDialog.getLatestDialog() instanceof RewardDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/points/receive ") && l.contains("task_id=503")));
        assertEquals("Watch an ad to double your points", ((TextView) offer.findViewById(R.id.ae3)).getText().toString());

        // The dialog's view bn_ answers true (watch the ad): the reward place tries to show one.
        assertTrue(ShownText.in(offer.getWindow().getDecorView(), offer.getContext().getString(R.string.bbo)));
        GenreDetailJobTest.touch(offer.findViewById(R.id.bn_));
        DeepLink.settle();
        assertTrue(offer.isShowing());
        assertFalse(api.log().toString(), api.log().stream().anyMatch(l -> l.startsWith("POST /api/points/receiveAd")));
    }
}
