package mobi.renvitec.module.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.nav.UrlBuilder;

/** The video player, opened by an episode's watch link (as the content detail page builds it); the server is not reachable. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    @Test
    public void anEpisodesWatchLinkOpensThePlayerOnItWhichShowsAnErrorCodeWhenThePlayUrlCannotLoad() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UrlBuilder link = new UrlBuilder().toWatch(5, 51);
        link.putString("episodeTitle", "Pilot");
        link.open(from);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        VideoPlayerActivity page = Robolectric.buildActivity(VideoPlayerActivity.class, next).setup().get();
        assertEquals(5, page.contentId);
        assertEquals("Pilot", page.titleView11.getText().toString());
        View error = page.findViewById(R.id.abi);
        for (long end = System.nanoTime() + 20_000_000_000L; !error.isShown() && System.nanoTime() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The episode's play URL cannot be fetched: the loading view gives way to the error code.
        assertTrue(error.isShown());
        assertTrue(((TextView) page.findViewById(R.id.abe)).getText().toString().startsWith(app.getString(R.string.bol)));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.ace).getVisibility());
    }
}
