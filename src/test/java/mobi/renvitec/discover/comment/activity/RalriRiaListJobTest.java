/*
 * Robolectric tests for RalriRiaListActivity, backed by one ApiStandIn shared by the class. The
 * first test clicks the rating view on a work's ContentDetailActivity and builds the next page
 * from the Intent that the click started. It checks the content id 135, the score 4.2 and three
 * score comments, then checks that the latest tab clears the hot flag and asks for type=2. The
 * second test opens the page from a score-comments link for content 9. It switches to latest and
 * expects the API's error text as a toast, a finished refresh, no undelivered Rx errors and a page
 * still open.
 */
package mobi.renvitec.discover.comment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import app.nav.Pages;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;
import mobi.renvitec.contentdetail.activity.ContentDetailActivity;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RalriRiaListJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /**
     * A work's rating on its page opens its score comments: the work's score (api/content/detail)
     * over the others' score comments (api/comments/index@content_id=135.json), hot first; the
     * latest tab asks for them newest first.
     */
    @Test
    public void theWorksRatingOpensItsScoreCommentsHotThenNewest() {
        ContentDetailActivity work = Robolectric.buildActivity(ContentDetailActivity.class,
                Pages.open("novelease://contents/detail/135")).setup().get();
        // Polls until the rating view exists, since clicking a null view would throw.
        assertTrue(Pages.waitFor(() -> work.findViewById(R.id.bqv) != null));
        Pages.freshTap();
        work.findViewById(R.id.bqv).performClick();
        // Robolectric does not launch the started activity, so the Intent is taken from the shadow
        // and built by hand; the content id then proves that the Intent carried 135.
        Intent next = shadowOf(work).getNextStartedActivity();
        RalriRiaListActivity page = Robolectric.buildActivity(RalriRiaListActivity.class, next).setup().get();
        assertEquals(135, page.contentId);
        assertTrue(Screen.waitForTexts(page.getBinding().scoreTopView.scoreValue, List.of("4.2")).contains("4.2"));
        List<String> scores = List.of("Maren's stubbornness is the best part. The flood chapter hurt.",
                "Slow start, but the orchard grows on you.", "Too much salt, not enough plot.");
        // Scrolls the list and collects every text it passes, so rows below the first screen count
        // as well.
        List<String> seen = Screen.seenWhileScrolling(page.getBinding().recyclerView, scores);
        assertTrue(seen.toString(), seen.containsAll(scores));

        page.getBinding().tabs.latestTab.performClick();
        assertFalse(page.getHotSelected().getValue());
        // The spaces around " type=2 " match only the whole parameter, so a value such as type=20
        // would not pass.
        assertTrue(Pages.waitFor(() -> api.log().stream().anyMatch(l -> l.startsWith("GET /api/comments/index ")
                && l.contains(" type=2 ") && l.contains(" content_id=135"))));
    }

    /**
     * A work whose scores the API doesn't have: switching the order, the failed loads are toasted
     * with the API's message and end the refresh without an unhandled error.
     */
    @Test
    public void failedLoadsAreToastedAndEndTheRefresh() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        Intent intent = Pages.open(c -> c.startActivity(new Intent(c, RalriRiaListActivity.class)
                .setData(Uri.parse("novelease://score-comments?contentId=9"))));
        RalriRiaListActivity page = Robolectric.buildActivity(RalriRiaListActivity.class, intent).setup().get();
        assertEquals(9, page.contentId);
        page.getBinding().tabs.latestTab.performClick();
        assertTrue(Pages.waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("no data for this path", ShadowToast.getTextOfLatestToast()); // the stand-in's 404 message
        // Lets pending callbacks run for 1000 ms before reading the refresh state, so the check
        // comes after the failure has been handled.
        Pages.idleFor(1000);
        assertFalse(page.getBinding().swipeRefreshLayout.isRefreshing());
        assertEquals(List.of(), crashes);
        assertFalse(page.isFinishing());
    }
}
