package mobi.renvitec.payment.decouple.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import app.core2.UserManager;
import app.nav.DeepLink;
import app.nav.Pages;
import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The video VIP offer, started with the episode and orientation of the player (no page of the tree starts it). */
@RunWith(RobolectricTestRunner.class)
public class VideoVipPurchaseJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    /**
     * The offer of a short video's episode comes from the stand-in, but it offers only what Play
     * Billing prices, and Play Billing is unreachable here: no product to buy shows, nothing is
     * bought, and close leaves.
     */
    @Test
    public void theOfferNeedsAStorePriceAndUnreachableBillingSellsNothing() {
        Intent intent = new Intent(DeepLink.app(), VideoVipPurchaseActivity.class)
                .putExtra("episodeId", 1051)
                .putExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        VideoVipPurchaseActivity page = DeepLink.start(VideoVipPurchaseActivity.class, intent);
        assertEquals(1051, page.getEpisodeId());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        assertTrue(Pages.waitFor(() -> page.getViewModel().getErrorCode().getValue() != null));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/animation/purchaseInfo ")));
        assertEquals(Integer.valueOf(404), page.getViewModel().getErrorCode().getValue());
        assertEquals(Boolean.FALSE, page.getViewModel().getLoading().getValue());
        assertEquals(View.GONE, page.loadingProgressBar.getVisibility());
        assertEquals(0, page.btnWrapper.getChildCount());
        assertFalse(UserManager.isVip());
        page.findViewById(R.id.v6).performClick();
        assertTrue(page.isFinishing());
    }
}
