package mobi.renvitec.discover.comment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import app.nav.Pages;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import app.nav.Router;
import com.toon.novel.ease.R;

import java.util.List;

import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class CommentsOfEpisodeJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    private static CommentsOfEpisodeActivity openEpisodeComments() {
        Bundle args = new Bundle();
        args.putString("contentId", "101");
        args.putString("episodeId", "1011");
        args.putInt("sourcePageId", 2); // as the reader's Comments opens them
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
        RecyclerView list = page.findViewById(R.id.b6e);
        Screen.waitForTexts(list, List.of("The harbour fog scene gave me chills."));
        assertFalse(Screen.row(list, "The harbour fog scene gave me chills.").findViewById(R.id.aob).isShown()); // not marked quality
        List<String> expected = List.of("Sam Ray", "The harbour fog scene gave me chills.", "Lia Moon: Same here, beautifully written.",
                "Omar Quinn", "Edwin is my favourite keeper.");
        List<String> seen = Screen.seenWhileScrolling(list, expected);
        assertTrue(seen.toString(), seen.containsAll(expected));
        assertEquals(List.of(), crashes);
        GenreDetailJobTest.touch(page.findViewById(R.id.ags));
        assertTrue(page.isFinishing());
    }

    /** "Newest" selects itself over "oldest" and asks for the list again as type 2 from the top; Back closes the page. */
    @Test
    public void newestOrderReloadsTheListNewestFirst() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        CommentsOfEpisodeActivity page = openEpisodeComments();
        Screen.waitForTexts(page.findViewById(R.id.b6e), List.of("Sam Ray"));
        GenreDetailJobTest.touch(page.reverseOrderView);
        assertTrue(page.reverseOrderView.isSelected());
        assertFalse(page.positiveOrderView.isSelected());
        // and shows so: its word in another colour than Oldest's.
        assertNotEquals(((TextView) page.positiveOrderView).getCurrentTextColor(), ((TextView) page.reverseOrderView).getCurrentTextColor());
        assertEquals("2", page.adapter.listAdapter.requestParams.get("type"));
        assertTrue(Screen.frames(() -> api.log().stream().anyMatch(l ->
                l.startsWith("GET /api/comments/index ") && l.contains("episode_id=1011") && l.contains(" type=2"))));
        assertEquals(List.of(), crashes);
        assertTrue(page.navBar.getBack().isShown());
        GenreDetailJobTest.touch(page.navBar.getBack());
        assertTrue(page.isFinishing());
    }

    /**
     * A typed comment, its Send touched, goes to the stand-in with the episode's ids; the sent box empties and the list loads again.
     * The field, touched, shows its hint, and then the typed words, at 4.5:1 or more on the ground drawn under them.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the field's ground is read as drawn
    public void aTypedCommentIsSentAndTheListReloads() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        CommentsOfEpisodeActivity page = openEpisodeComments();
        Screen.waitForTexts(page.findViewById(R.id.b6e), List.of("Sam Ray"));
        GenreDetailJobTest.touch(page.mentionEditText);
        int hint = page.mentionEditText.getCurrentHintTextColor();
        assertTrue("hint", ColorUtils.calculateContrast(hint, Screen.groundBehind(page.mentionEditText)) >= 4.5);
        page.mentionEditText.setText("Lovely chapter, thanks!");
        assertTrue("typed", ColorUtils.calculateContrast(page.mentionEditText.getCurrentTextColor(), Screen.groundBehind(page.mentionEditText)) >= 4.5);
        assertTrue(page.submitButton.isEnabled());
        // Keyboard and Send are each a finger high, apart, and so is the score header; Send is touched.
        android.view.View keyboard = page.findViewById(R.id.ae0);
        float finger = 48 * page.getResources().getDisplayMetrics().density;
        assertTrue(keyboard.getHeight() >= finger && page.submitButton.getHeight() >= finger && page.submitButton.getLeft() > keyboard.getRight());
        assertTrue(page.findViewById(R.id.byx).isShown() && page.findViewById(R.id.byx).getHeight() >= finger);
        Pages.freshTap();
        GenreDetailJobTest.touch(page.submitButton);
        assertTrue(Screen.frames(() -> api.log().stream().anyMatch(l -> l.startsWith("POST /api/comments/create ")
                && l.contains("content=Lovely chapter, thanks!") && l.contains("content_id=101") && l.contains("episode_id=1011"))));
        assertTrue(Screen.frames(() -> page.mentionEditText.length() == 0
                && api.log().stream().filter(l -> l.startsWith("GET /api/comments/index ")).count() >= 2));
        assertEquals(List.of(), crashes);
    }

    /**
     * The reply icon of a comment aims the input at it: the typed reply goes to the stand-in under
     * that comment, the input turns back to the episode (the stand-in's comment guide as its hint)
     * and the list loads again.
     */
    @Test
    public void aReplyToACommentIsSentToThatComment() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        CommentsOfEpisodeActivity page = openEpisodeComments();
        RecyclerView list = page.findViewById(R.id.b6e);
        Screen.waitForTexts(list, List.of("The harbour fog scene gave me chills."));
        Pages.freshTap();
        Screen.row(list, "The harbour fog scene gave me chills.").findViewById(R.id.wt).performClick();
        assertEquals(String.format(page.getString(R.string.reply_someone_format), "Sam Ray"), page.mentionEditText.getHint().toString());
        page.mentionEditText.setText("The fog was my favourite too.");
        Pages.freshTap();
        page.submitButton.performClick();
        assertTrue(Screen.frames(() -> api.log().stream().anyMatch(l -> l.startsWith("POST /api/comments/reply ")
                && l.contains("content=The fog was my favourite too.") && l.contains("comment_id=5001") && l.contains("episode_id=1011"))));
        assertTrue(Screen.frames(() -> page.mentionEditText.length() == 0
                && "What did you think of this episode?".equals(String.valueOf(page.mentionEditText.getHint())) // api/v2/reader-api/extra/commentGuide@type=0
                && api.log().stream().filter(l -> l.startsWith("GET /api/comments/index ")).count() >= 2));
        assertEquals(List.of(), crashes);
    }

    /** The like icon of a comment sends the like to the stand-in and counts it. */
    @Test
    public void likingACommentReachesTheStandIn() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        CommentsOfEpisodeActivity page = openEpisodeComments();
        RecyclerView list = page.findViewById(R.id.b6e);
        Screen.waitForTexts(list, List.of("The harbour fog scene gave me chills."));
        Pages.freshTap();
        Screen.row(list, "The harbour fog scene gave me chills.").findViewById(R.id.b5_).performClick();
        assertTrue(Screen.frames(() -> api.log().stream().anyMatch(l -> l.startsWith("POST /api/comments/like ") && l.contains("5001"))));
        assertTrue(Screen.frames(() -> Screen.texts(Screen.row(list, "The harbour fog scene gave me chills.")).contains("13")));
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
