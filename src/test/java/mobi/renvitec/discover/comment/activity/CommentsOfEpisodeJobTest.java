package mobi.renvitec.discover.comment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.nav.Pages;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import app.nav.Router;
import com.toon.novel.ease.R;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentsOfEpisodeJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    private static CommentsOfEpisodeActivity openEpisodeComments() {
        Bundle args = new Bundle();
        args.putString("contentId", "101");
        args.putString("episodeId", "1011");
        return Robolectric.buildActivity(CommentsOfEpisodeActivity.class,
                Pages.open(c -> Router.openPageWithLanguage(c, args))).setup().get();
    }

    /** An episode's comments open oldest first and list the comments with their replies; the dim area closes them. */
    @Test
    public void episodeCommentsListTheCommentsWithRepliesAndTheDimAreaClosesThem() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        CommentsOfEpisodeActivity page = openEpisodeComments();
        assertEquals(101, page.getContentId());
        assertEquals(1011, page.getEpisodeId());
        assertTrue(page.positiveOrderView.isSelected());
        List<String> expected = List.of("Sam Ray", "The harbour fog scene gave me chills.", "Lia Moon: Same here, beautifully written.",
                "Omar Quinn", "Edwin is my favourite keeper.");
        List<String> seen = Screen.seenWhileScrolling(page.findViewById(R.id.b6e), expected);
        assertTrue(seen.toString(), seen.containsAll(expected));
        assertEquals(List.of(), crashes);
        page.findViewById(R.id.ags).performClick();
        assertTrue(page.isFinishing());
    }

    /** "Newest" selects itself over "oldest" and asks for the list again as type 2 from the top. */
    @Test
    public void newestOrderReloadsTheListNewestFirst() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        CommentsOfEpisodeActivity page = openEpisodeComments();
        Screen.waitForTexts(page.findViewById(R.id.b6e), List.of("Sam Ray"));
        page.reverseOrderView.performClick();
        assertTrue(page.reverseOrderView.isSelected());
        assertFalse(page.positiveOrderView.isSelected());
        assertEquals("2", page.adapter.listAdapter.requestParams.get("type"));
        assertTrue(Screen.frames(() -> api.log().stream().anyMatch(l ->
                l.startsWith("GET /api/comments/index ") && l.contains("episode_id=1011") && l.contains(" type=2"))));
        assertEquals(List.of(), crashes);
    }

    /** From a content's detail the score header shows its score; signed out, tapping it asks to sign in. */
    @Test
    public void scoreHeaderAsksASignedOutReaderToSignIn() {
        Bundle args = new Bundle();
        args.putString("contentId", "5");
        args.putString("sourcePageId", "1");
        args.putString("scoreCount", "4,5");
        args.putString("isUserRalriRia", "false");
        CommentsOfEpisodeActivity page = Robolectric.buildActivity(CommentsOfEpisodeActivity.class,
                Pages.open(c -> Router.openPageWithLanguage(c, args))).setup().get();
        assertEquals("4,5", ((TextView) page.findViewById(R.id.z5)).getText().toString());
        assertEquals(page.getString(R.string.bcg), ((TextView) page.findViewById(R.id.cci)).getText().toString());
        page.findViewById(R.id.byw).performClick();
        Intent next = shadowOf(Pages.app()).getNextStartedActivity();
        assertEquals(page.getString(R.string.bj2), next.getData().getHost());
    }
}
