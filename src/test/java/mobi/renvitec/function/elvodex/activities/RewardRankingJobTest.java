package mobi.renvitec.function.elvodex.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.EndlessListAdapter;
import app.nav.DeepLink;
import app.nav.Pages;
import app.nav.UrlHandlerRouter;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardRankingJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /** The tip page's fan-ranking link opens the ranking of that work: its header and fans from the stand-in. */
    @Test
    public void fanRankingLinkShowsTheWorkAndItsTopFans() {
        Intent intent = Pages.open(caller -> UrlHandlerRouter.getInstance().openUrl(caller, "renvitec://topFunsList?contentId=101"));
        RewardRankingActivity page = Robolectric.buildActivity(RewardRankingActivity.class, intent).setup().get();
        assertEquals(101, page.contentId);
        assertEquals(2, page.pagerAdapter.getCount());
        // The hint row is there from the start (the adapter always holds it): wait for its text.
        DeepLink.await(() -> page.viewPager.findViewById(R.id.cdd) != null
                && ((TextView) page.viewPager.findViewById(R.id.cdd)).getText().length() > 0);
        // The first tab (all time): its total above the fans; the list scrolls to its first fan.
        assertEquals("Total: 29400", ((TextView) page.viewPager.findViewById(R.id.cdd)).getText().toString());
        ((RecyclerView) page.viewPager.findViewById(R.id.bsf)).scrollToPosition(1);
        DeepLink.await(() -> page.viewPager.findViewById(R.id.bgx) != null);
        assertEquals("The Lantern Keeper", page.nameText.getText().toString());
        assertEquals("Weekly score: 9800", page.scoreText.getText().toString());
        assertEquals("12 fans cheered this week", page.rankInfoText.getText().toString());
        assertEquals(View.GONE, page.loadingView.getVisibility());
        assertEquals("Mira Lang", ((TextView) page.viewPager.findViewById(R.id.bgx)).getText().toString());
        assertEquals("No.1", ((TextView) page.viewPager.findViewById(R.id.bqm)).getText().toString());
        // Cheering opens the tip popup on its points tab, the balance labelled once.
        GenreDetailJobTest.touch(page.findViewById(R.id.btn));
        TipPopupWindow tip = (TipPopupWindow) shadowOf(Pages.app()).getLatestPopupWindow();
        assertEquals("Points:", tip.balanceLabel.getText().toString());
    }

    /** The tip history of a work (started with ?contentId=; no page of the tree links it) lists its tips. */
    @Test
    public void tipHistoryListsTheTipsOfItsWork() {
        Intent intent = new Intent(DeepLink.app(), RewardRankingRecordActivity.class)
                .setData(Uri.parse("novelease://reward?contentId=101"));
        RewardRankingRecordActivity page = DeepLink.start(RewardRankingRecordActivity.class, intent);
        EndlessListAdapter<?, ?> list = (EndlessListAdapter<?, ?>) page.recyclerView.getAdapter();
        assertEquals("/api/tips/fansTipsHistories", list.url);
        assertEquals("101", list.params.get("content_id"));
        DeepLink.await(() -> page.recyclerView.findViewById(R.id.btz) != null);
        assertEquals("Mira Lang", ((TextView) page.recyclerView.findViewById(R.id.bu2)).getText().toString());
        assertEquals("Mira Lang tipped 500 coins", ((TextView) page.recyclerView.findViewById(R.id.btz)).getText().toString());
    }
}
