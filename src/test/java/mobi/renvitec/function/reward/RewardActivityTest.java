package mobi.renvitec.function.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.nav.DeepLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Tipping a content and its tip ranking (started by class with ?contentId=; nothing in the tree links it). */
@RunWith(RobolectricTestRunner.class)
public class RewardActivityTest {

    @Test
    public void failedRankingShowsTheErrorViewInsteadOfTheList() {
        Intent intent = new Intent(DeepLink.app(), RewardActivity.class)
                .setData(Uri.parse("novelease://reward?contentId=7"));
        RewardActivity page = DeepLink.start(RewardActivity.class, intent);
        assertEquals(7, page.contentId);
        assertEquals("0 coins in tips", page.headerView.coinsText.getText().toString());
        DeepLink.await(() -> page.errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.errorView.getVisibility());
        assertEquals(View.GONE, page.loadingView.getVisibility());
        assertEquals(View.GONE, page.listView.getVisibility());
        assertEquals(View.GONE, page.emptyView.getVisibility());
    }

    @Test
    public void tippingPicksOneAmountAndAFailedTipCanBeSentAgain() {
        Intent intent = new Intent(DeepLink.app(), RewardActivity.class)
                .setData(Uri.parse("novelease://reward?contentId=7"));
        RewardActivity page = DeepLink.start(RewardActivity.class, intent);
        page.tipButton.performClick();
        View tip = shadowOf(DeepLink.app()).getLatestPopupWindow().getContentView();
        assertEquals("0", ((TextView) tip.findViewById(R.id.bdu)).getText().toString());
        assertTrue(tip.findViewById(R.id.bto).isSelected());

        tip.findViewById(R.id.btq).performClick();
        assertFalse(tip.findViewById(R.id.bto).isSelected());
        assertTrue(tip.findViewById(R.id.btq).isSelected());

        int toasts = ShadowToast.shownToastCount();
        tip.findViewById(R.id.btn).performClick();
        DeepLink.await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // The failed tip leaves the popup ready to send again.
        int again = ShadowToast.shownToastCount();
        tip.findViewById(R.id.btn).performClick();
        DeepLink.await(() -> ShadowToast.shownToastCount() > again);
        assertEquals(again + 1, ShadowToast.shownToastCount());
    }
}
