package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.format.DateFormat;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.contribution6.ContributionDialogFragment;
import app.contribution6.WordCountDialogFragment;
import app.draft.LocalDraftHelper;
import app.episode.edit.IdListResponse;
import app.nav.DeepLink;
import app.nav.Pages;
import app.nav.Screen;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;
import renvitec.mobi.contribution.draft.activities.DraftListActivity;

/**
 * Writing an episode of novel 101 (contribution-episode-edit?contentId=): the text is kept on the
 * device when the auto-save countdown (61 s) runs out, and the work's drafts list shows it (saved
 * now, its word count) beside the stand-in's draft; a text under the work's minimum word count
 * (the stand-in's contribute info) shows the word count against it instead of the publish dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ContributionEpisodeEditActivityTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    private static ContributionEpisodeEditActivity open() {
        ContributionEpisodeEditActivity page = DeepLink.open(ContributionEpisodeEditActivity.class,
                "novelease://contribution-episode-edit?contentId=101");
        DeepLink.await(() -> page.maxWordNumber > 0);
        return page;
    }

    /** Moves the clock on by the given seconds, letting the background save threads run. */
    private static void pass(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /** The drafts of the work that the device's store holds, read as the draft list reads them. */
    private static int storedDrafts(int contentId) throws InterruptedException {
        IdListResponse ids = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, done) -> LocalDraftHelper.Companion.loadDraftIdCache(contentId, done));
        LocalDraftHelper store = new LocalDraftHelper(contentId);
        int count = 0;
        for (Integer id : ids.data) {
            if (BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> store.loadLocalCache(id, done)) != null) count++;
        }
        return count;
    }

    @Test
    public void theTextIsAutoSavedAndListedAmongTheDrafts() throws Exception {
        ContributionEpisodeEditActivity page = open();
        page.titleEditText.setText("The Tide Bell");
        page.contentEditText.setText("The bell rang under the water at dawn.");
        // The format tools under the text say what each does: I, touched through the window, slants the chosen word.
        assertTrue(Screen.texts(page.bottomLayout).containsAll(List.of("B", "I", "Left", "Center", "Right", "More")));
        page.contentEditText.setSelection(4, 8);
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(page.bottomLayout, "I"));
        StyleSpan[] slanted = page.contentEditText.getText().getSpans(4, 8, StyleSpan.class);
        assertTrue(slanted.length == 1 && slanted[0].getStyle() == Typeface.ITALIC);
        pass(64);
        // The save runs in the background: the list loads its drafts once, so it opens after it.
        for (int i = 0; i < 100 && storedDrafts(101) == 0; i++) pass(1);
        assertEquals(1, storedDrafts(101));

        // Nothing in the app opens the drafts list: it is started by its class.
        Intent drafts = new Intent(page, DraftListActivity.class).setData(Uri.parse("novelease://drafts?contentId=101"));
        DraftListActivity list = Robolectric.buildActivity(DraftListActivity.class, drafts).setup().get();
        String today = DateFormat.format(page.getString(R.string.ma), System.currentTimeMillis()).toString();
        List<String> shown = Screen.waitForTexts(list.getWindow().getDecorView(), List.of(
                "The Tide Bell", "Saved at " + today, "8 words in total",
                "Chapter 3", "Saved at 2026-01-01", "1240 words in total"));
        assertTrue(shown.toString(), shown.containsAll(List.of("The Tide Bell", "Saved at " + today, "8 words in total",
                "Chapter 3", "Saved at 2026-01-01", "1240 words in total")));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/contribution/myFictionEpisodes ")
                && l.contains(" content_id=101") && l.contains(" scope=only_draft")));
    }

    /** The keyboard toolbar's text-style panel: its italic button slants the chosen words and the editor stays open. */
    @Test
    public void theStylePanelsItalicSlantsTheChosenWords() {
        ContributionEpisodeEditActivity page = open();
        page.contentEditText.setText("The bell rang under the water at dawn.");
        page.contentEditText.setSelection(4, 8);
        page.keyboardToolbar.editStyleView.performClick();
        ShadowLooper.idleMainLooper();
        page.keyboardToolbar.textStyleContainer.findViewById(R.id.italicButton).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(page.isFinishing());
        StyleSpan[] slanted = page.contentEditText.getText().getSpans(4, 8, StyleSpan.class);
        assertTrue(slanted.length == 1 && slanted[0].getStyle() == Typeface.ITALIC);
        // The page's double-tap guard would outlive this test (each test is a fresh process on a device).
        Pages.freshTap();
    }

    /**
     * In a writing room (api/v2/novel/writingRoom/myInfo), the page shows the words written today;
     * a tap opens the room's daily ranking with the user's own row, whose room button opens the room.
     */
    @Test
    public void todaysWordsOpenTheWritingRoomsRanking() {
        ContributionEpisodeEditActivity page = open();
        DeepLink.await(() -> page.dailyWordsView.isShown() && "1200".contentEquals(page.dailyWordsView.countText.getText()));
        assertEquals("1200", page.dailyWordsView.countText.getText().toString());
        GenreDetailJobTest.touch(page.dailyWordsView);
        ShadowLooper.idleMainLooper();
        Fragment dialog = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContributionDialogFragment) dialog = f;
        }
        List<String> ranking = List.of("Mira Lang", "12,400 words", "4", "Test Reader", "3,100 words");
        List<String> shown = Screen.waitForTexts(dialog.getView(), ranking);
        assertTrue(shown.toString(), shown.containsAll(ranking));
        dialog.getView().findViewById(R.id.al_).performClick();
        assertEquals("3", DeepLink.started(ContributionWritingRoomDetailActivity.class).getData().getQueryParameter("writingRoomId"));
    }

    @Test
    public void aShortTextShowsItsWordCountAgainstTheWorksLimit() throws Exception {
        ContributionEpisodeEditActivity page = open();
        page.contentEditText.setText("Too short");
        pass(3);
        GenreDetailJobTest.touch(page.submitButton);
        ShadowLooper.idleMainLooper();
        assertNull(page.getSupportFragmentManager().findFragmentByTag("ContributionSubmitFragment"));
        Fragment dialog = page.getSupportFragmentManager().findFragmentByTag(WordCountDialogFragment.class.getName());
        List<String> shown = Screen.waitForTexts(dialog.getView(), List.of("2", "At least 500 words are needed"));
        assertTrue(shown.toString(), shown.containsAll(List.of("2", "Write at least 500 words", "At least 500 words are needed")));
    }

    /**
     * The page opens on the first swatch's white; each swatch, touched, lays the ground it shows under the title and
     * the text, and their words, the counts, the length's status, Paragraph and Submit read on what is drawn under them.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the grounds are read as drawn
    public void eachSwatchLaysTheGroundItShowsUnderWordsThatRead() {
        ContributionEpisodeEditActivity page = open();
        page.titleEditText.setText("The Tide Bell");
        page.contentEditText.setText("The bell rang under the water at dawn.");
        DeepLink.await(() -> page.dailyWordsView.countText.isShown());
        for (int i = -1; i < 4; i++) {
            if (i >= 0) GenreDetailJobTest.touch(page.bottomLayout.backgroundViews[i]);
            Bitmap drawn = Bitmap.createBitmap(page.getWindow().getDecorView().getWidth(), page.getWindow().getDecorView().getHeight(), Bitmap.Config.ARGB_8888);
            page.getWindow().getDecorView().draw(new Canvas(drawn));
            int shown = ((ColorDrawable) page.bottomLayout.backgroundViews[Math.max(i, 0)].getBackground()).getColor();
            assertEquals("ground " + i + ": " + Integer.toHexString(shown), shown, under(drawn, page.titleEditText));
            for (TextView words : List.of(page.titleEditText, page.contentEditText, page.wordCountTextView, page.counterView,
                    page.wordCountStatusView, page.dailyWordsView.countText, page.bottomLayout.paragraphText, page.submitButton)) {
                double reads = ColorUtils.calculateContrast(words.getCurrentTextColor(), under(drawn, words));
                // Today's words are large and bold (20sp): 3:1 is their bar.
                assertTrue(i + " " + words.getText() + " " + reads, reads >= (words == page.dailyWordsView.countText ? 3 : 4.5));
            }
        }
    }

    /** The colour drawn just inside the top left corner of a view, where its words leave the ground bare. */
    private static int under(Bitmap drawn, TextView words) {
        int[] at = new int[2];
        words.getLocationInWindow(at);
        return drawn.getPixel(at[0] + 1, at[1] + 1);
    }
}
