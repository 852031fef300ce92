package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.nav.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Readers' corrections of an episode, opened from the author's episode list (?contentId=&id=):
 * it loads that episode's text and corrections; offline both come back empty, so the page ends
 * its loading with nothing to correct and no error, and with nothing edited back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class CorrectJobTest {

    @Test
    public void offlineNothingToCorrectAndBackCloses() {
        Uri uri = new Uri.Builder().appendQueryParameter("contentId", "12").appendQueryParameter("id", "345").build();
        Intent intent = Pages.open(caller -> caller.startActivity(new Intent(caller, CorrectActivity.class).setData(uri)));
        CorrectActivity page = Robolectric.buildActivity(CorrectActivity.class, intent).setup().get();
        assertEquals(12, page.getViewModel().getContentId());
        assertEquals(345, page.getViewModel().getEpisodeId());
        assertTrue(Pages.waitFor(() -> Boolean.TRUE.equals(page.getViewModel().getSaveEnabled().getValue())));
        assertEquals(Boolean.FALSE, page.getViewModel().getLoading().getValue());
        assertEquals(View.GONE, page.getBinding().layoutError.errorLayout.getVisibility());
        assertEquals(View.GONE, page.getBinding().layoutMissWords.getVisibility());

        assertFalse(page.isFinishing());
        page.getBinding().navBar.getBack().performClick();
        assertTrue(page.isFinishing());
    }
}
