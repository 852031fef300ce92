/*
 * Checks the readers' corrections page for episode 1011 of work 101. The page is built from an
 * Intent whose data carries only the contentId and id query parameters. Once the first row shows
 * the episode's opening sentence, the test finds the single clickable mark in it, clicks it and
 * waits for the suggestion view. It then takes the suggestion and waits for the row to read the
 * corrected sentence. Finally it touches the nav bar's action and reads the editor link from the
 * application's next started activity. That link carries the episode id and the full corrected
 * text.
 */
package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.nav.Pages;
import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

/**
 * Readers' corrections of an episode, opened from the author's episode list (?contentId=&id=):
 * episode 1011's text (contribution/fictionEpisodeInfo and its file) with the stand-in's
 * correction (v2/novel/contribution/corrections) marked in it; the author taps the marked word,
 * takes the suggestion, and submitting takes the corrected text on to the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class CorrectJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    /**
     * Returns null instead of throwing while the list or its first row is missing, so waitFor can
     * poll it.
     */
    private static TextView firstRow(CorrectActivity page) {
        RecyclerView rows = page.findViewById(R.id.bvq);
        View row = rows == null ? null : rows.getChildAt(0);
        return row == null ? null : row.findViewById(R.id.cid);
    }

    @Test
    public void aTakenSuggestionGoesOnToTheEditor() {
        // The Uri has no scheme or path: the page reads only these two query parameters.
        Uri uri = new Uri.Builder().appendQueryParameter("contentId", "101").appendQueryParameter("id", "1011").build();
        Intent intent = Pages.open(caller -> caller.startActivity(new Intent(caller, CorrectActivity.class).setData(uri)));
        CorrectActivity page = Robolectric.buildActivity(CorrectActivity.class, intent).setup().get();
        // The row counts as loaded only when its text matches the sentence that still holds the
        // misspelling.
        assertTrue(Pages.waitFor(() -> firstRow(page) != null
                && "The keeper climbed the stares to the lamp.".equals(firstRow(page).getText().toString())));

        Spanned text = (Spanned) firstRow(page).getText();
        ClickableSpan[] marked = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly one span is clickable, and it covers only "stares".
        assertEquals(1, marked.length);
        assertEquals("stares", text.subSequence(text.getSpanStart(marked[0]), text.getSpanEnd(marked[0])).toString());
        // The span's onClick is called directly with the row, without a touch.
        marked[0].onClick(firstRow(page));
        assertTrue(Pages.waitFor(() -> page.findViewById(R.id.cif) != null));
        TextView suggestion = page.findViewById(R.id.cif);
        assertEquals("stairs", suggestion.getText().toString());

        suggestion.performClick();
        // Taking the suggestion rewrites the row, so the wait ends once "stairs" replaces
        // "stares".
        assertTrue(Pages.waitFor(() -> "The keeper climbed the stairs to the lamp.".equals(firstRow(page).getText().toString())));
        GenreDetailJobTest.touch(page.getBinding().navBar.getActionTv());
        // The editor's Intent is read from the application's shadow, not the page's.
        Uri editor = Shadows.shadowOf(Pages.app()).getNextStartedActivity().getData();
        assertEquals("1011", editor.getQueryParameter("id"));
        // correct_content holds the whole episode, with its second paragraph after a blank line,
        // not just the corrected first row.
        assertEquals("The keeper climbed the stairs to the lamp.\n\nThe lantern was lit before the tide.",
                editor.getQueryParameter("correct_content"));
    }
}
