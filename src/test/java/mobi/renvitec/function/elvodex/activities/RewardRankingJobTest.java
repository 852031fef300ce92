package mobi.renvitec.function.elvodex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.adapter.EndlessListAdapter;
import app.nav.DeepLink;
import app.nav.Pages;
import app.nav.UrlHandlerRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardRankingJobTest {

    /** The tip page's fan-ranking link opens the ranking of that content; offline it shows the empty view. */
    @Test
    public void fanRankingLinkLoadsThatContentAndShowsTheEmptyViewOffline() {
        Intent intent = Pages.open(caller -> UrlHandlerRouter.getInstance().openUrl(caller, "renvitec://topFunsList?contentId=7"));
        RewardRankingActivity page = Robolectric.buildActivity(RewardRankingActivity.class, intent).setup().get();
        assertEquals(7, page.contentId);
        assertEquals(2, page.pagerAdapter.getCount());
        assertTrue(Pages.waitFor(() -> page.emptyView.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, page.loadingView.getVisibility());
    }

    /** The tip history of a content (started with ?contentId=; no page of the tree links it) asks for that content. */
    @Test
    public void tipHistoryAsksForItsContentAndShowsTheEmptyFooterOffline() {
        Intent intent = new Intent(DeepLink.app(), RewardRankingRecordActivity.class)
                .setData(Uri.parse("novelease://reward?contentId=7"));
        RewardRankingRecordActivity page = DeepLink.start(RewardRankingRecordActivity.class, intent);
        EndlessListAdapter<?, ?> list = (EndlessListAdapter<?, ?>) page.recyclerView.getAdapter();
        assertEquals("/api/tips/fansTipsHistories", list.url);
        assertEquals("7", list.params.get("content_id"));
        assertTrue(Pages.waitFor(() -> list.footerAdapter.visible));
        assertEquals(false, list.loadingAdapter.visible);
    }
}
