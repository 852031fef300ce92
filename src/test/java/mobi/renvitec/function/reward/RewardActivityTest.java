package mobi.renvitec.function.reward;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.nav.DeepLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A content's tip ranking (started by class with ?contentId=; nothing in the tree links it). */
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
}
