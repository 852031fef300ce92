package mobi.renvitec.discover.comment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.nav.Pages;
import app.nav.Router;
import com.toon.novel.ease.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentsOfEpisodeJobTest {

    private static CommentsOfEpisodeActivity openEpisodeComments() {
        Bundle args = new Bundle();
        args.putString("contentId", "5");
        args.putString("episodeId", "9");
        return Robolectric.buildActivity(CommentsOfEpisodeActivity.class,
                Pages.open(c -> Router.openPageWithLanguage(c, args))).setup().get();
    }

    /** An episode's comments open oldest first; a failed list is toasted, not a crash; the dim area closes. */
    @Test
    public void episodeCommentsOpenAndTheDimAreaClosesThem() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        CommentsOfEpisodeActivity page = openEpisodeComments();
        assertEquals(5, page.getContentId());
        assertEquals(9, page.getEpisodeId());
        assertTrue(page.positiveOrderView.isSelected());
        assertTrue(Pages.waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), crashes);
        page.findViewById(R.id.ags).performClick();
        assertTrue(page.isFinishing());
    }

    /** "Newest" selects itself over "oldest" and reloads the list as type 2 from the top. */
    @Test
    public void newestOrderReloadsTheListNewestFirst() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        CommentsOfEpisodeActivity page = openEpisodeComments();
        assertTrue(Pages.waitFor(() -> ShadowToast.getLatestToast() != null));
        ShadowToast.reset();
        page.reverseOrderView.performClick();
        assertTrue(page.reverseOrderView.isSelected());
        assertFalse(page.positiveOrderView.isSelected());
        assertEquals("2", page.adapter.listAdapter.requestParams.get("type"));
        assertTrue(Pages.waitFor(() -> ShadowToast.getLatestToast() != null));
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
