package mobi.renvitec.discover.comment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import app.nav.Pages;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RalriRiaListJobTest {

    /**
     * A work's score comments (no page in the tree opens it: started with its link): hot first,
     * the latest tab switches the order, and failed loads are toasted and end the refresh without an unhandled error.
     */
    @Test
    public void scoreCommentsSwitchOrderAndSurviveAFailedLoad() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        Intent intent = Pages.open(c -> c.startActivity(new Intent(c, RalriRiaListActivity.class)
                .setData(Uri.parse("novelease://score-comments?contentId=9"))));
        RalriRiaListActivity page = Robolectric.buildActivity(RalriRiaListActivity.class, intent).setup().get();
        assertEquals(9, page.contentId);
        assertTrue(page.getHotSelected().getValue());
        page.getBinding().tabs.latestTab.performClick();
        assertFalse(page.getHotSelected().getValue());
        assertTrue(Pages.waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
        Pages.idleFor(1000);
        assertFalse(page.getBinding().swipeRefreshLayout.isRefreshing());
        assertEquals(List.of(), crashes);
        assertFalse(page.isFinishing());
    }
}
