/*
 * Drives the writing room rankings page from start to finish. Router builds the intent for room 3
 * through Pages.open, and Robolectric creates and resumes the activity. The test then waits until
 * the first ranking row is bound before it checks the tabs, the leading entry, the signed-in
 * reader's own row and the logged ranking request.
 */
package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.nav.DeepLink;
import app.nav.Pages;
import app.nav.Router;

/** A writing room's rankings: one tab per filter of the stand-in, each page its ranking, the author's own place below. */
@RunWith(RobolectricTestRunner.class)
public class WritingRoomRankListJobTest {

    /**
     * A class rule, so one ApiStandIn serves and logs the requests of the whole class; the last
     * assertion reads its log.
     */
    @ClassRule public static ApiStandIn api = new ApiStandIn();
    /**
     * A per-test rule, so each test starts signed in; the own-place view cln is checked against
     * "Test Reader".
     */
    @Rule public SignedInReader reader = new SignedInReader();

    @Test
    public void theFiltersBecomeTabsAndTheFirstShowsItsRanking() {
        Intent intent = Pages.open(caller -> Router.openWritingRoomPage(3, 10001, caller));
        ContributionWritingRoomRankListActivity page = Robolectric.buildActivity(
                ContributionWritingRoomRankListActivity.class, intent).setup().get();
        assertEquals(3, page.writingRoomId);
        assertEquals(page.getString(R.string.br9), page.titleView.getText().toString());
        // The ranking arrives after setup() returns, so checking before a first-place name view
        // exists in the pager would race the request.
        DeepLink.await(() -> page.viewPager.findViewById(R.id.tvFirstName) != null);

        assertEquals(2, page.tabLayout.getTabCount());
        assertEquals("Words written", page.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Days written", page.tabLayout.getTabAt(1).getText().toString());
        assertEquals("Mira Lang", ((TextView) page.viewPager.findViewById(R.id.tvFirstName)).getText().toString());
        assertEquals("12,400 words", ((TextView) page.viewPager.findViewById(R.id.tvFirstRank)).getText().toString());
        assertEquals("Test Reader", ((TextView) page.findViewById(R.id.cln)).getText().toString());
        // The request for the first tab must carry type=words and period=week; matching each
        // parameter on its own lets the logged parameters come in any order.
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/v2/novel/writingRoom/rankingList")
                && l.contains(" type=words") && l.contains(" period=week")));
    }
}
