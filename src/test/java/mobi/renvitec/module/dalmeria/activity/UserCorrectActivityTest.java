package mobi.renvitec.module.dalmeria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import app.nav.Pages;
import app.nav.UrlBuilder;
import com.toon.novel.ease.R;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The correction page, opened as the reader's "report an error" action opens it (user-correct with
 * the paragraph's ids, its text and the selection): it names the whole selected word, and a failed
 * submission says so and lets the reader try again; with nothing typed, Submit sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCorrectActivityTest {

    @Test
    public void theSelectedWordIsNamedAndAFailedSubmissionCanBeRetried() {
        Bundle args = new Bundle();
        args.putString("wrong_words", "ic");
        args.putInt("segment_version", 2);
        args.putInt("serial_no", 4);
        args.putString("segment_id", "s9");
        args.putString("content", "the quick brown fox");
        args.putInt("episode_id", 301);
        args.putInt("content_id", 57);
        args.putInt("selectStartIndex", 6);
        UserCorrectActivity page = Robolectric.buildActivity(UserCorrectActivity.class, Pages.open(c -> {
            UrlBuilder link = new UrlBuilder();
            link.setHost(c.getString(R.string.bk2));
            link.params = args;
            link.open(c);
        })).setup().get();

        assertEquals("Wrong words: quick", page.getBinding$toon_novel_ease().f.getText().toString());
        // With the field empty, a touch on Submit sends nothing.
        android.view.View submit = page.getBinding$toon_novel_ease().c;
        GenreDetailJobTest.touch(submit);
        Pages.idleFor(1500);
        assertNull(ShadowToast.getLatestToast());
        // Off, Submit looks off: its ground and word change once there is text to send.
        int offWord = ((android.widget.TextView) submit).getCurrentTextColor();
        int offGround = ((android.graphics.drawable.GradientDrawable) submit.getBackground().getCurrent()).getColor().getDefaultColor();
        page.getBinding$toon_novel_ease().d.setText("quick");
        assertNotEquals(offWord, ((android.widget.TextView) submit).getCurrentTextColor());
        assertNotEquals(offGround, ((android.graphics.drawable.GradientDrawable) submit.getBackground().getCurrent()).getColor().getDefaultColor());
        // A finger's touch, read before the answer can come back (GenreDetailJobTest.touch idles 500 ms).
        GenreDetailJobTest.press(submit);
        // The click's own task only: a fast answer queued behind it would enable Submit again.
        org.robolectric.shadows.ShadowLooper main = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper());
        while (submit.isEnabled() && !main.isIdle()) main.runOneTask();
        assertFalse(submit.isEnabled());

        assertTrue(Pages.waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals(page.getString(R.string.brm), ShadowToast.getTextOfLatestToast());
        assertTrue(page.getBinding$toon_novel_ease().c.isEnabled());
        assertFalse(page.isFinishing());
    }
}
