package mobi.renvitec.payment.decouple.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import app.nav.DeepLink;
import app.nav.Pages;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The video VIP offer, started with the episode and orientation of the player (no page of the tree starts it). */
@RunWith(RobolectricTestRunner.class)
public class VideoVipPurchaseJobTest {

    /** Offline the offer loads no products: the spinner goes, no button to buy shows, and close leaves. */
    @Test
    public void failedOfferShowsNoProductsAndCloseLeaves() {
        Intent intent = new Intent(DeepLink.app(), VideoVipPurchaseActivity.class)
                .putExtra("episodeId", 12)
                .putExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        VideoVipPurchaseActivity page = DeepLink.start(VideoVipPurchaseActivity.class, intent);
        assertEquals(12, page.getEpisodeId());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        assertTrue(Pages.waitFor(() -> page.getViewModel().getErrorCode().getValue() != null));
        assertEquals(Boolean.FALSE, page.getViewModel().getLoading().getValue());
        assertEquals(View.GONE, page.loadingProgressBar.getVisibility());
        assertEquals(0, page.btnWrapper.getChildCount());
        page.findViewById(R.id.v6).performClick();
        assertTrue(page.isFinishing());
    }
}
