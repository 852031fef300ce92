package mobi.renvitec.home.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The download page of one content, opened by the downloaded episodes page; the server is not reachable. */
@RunWith(RobolectricTestRunner.class)
public class ContentDownloadActivityTest {

    @Test
    public void downloadMoreOpensTheContentsDownloadPageWhichOffersNothingWhenTheEpisodesCannotLoad() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("novelease://downloaded-episodes/42?contentType=1&contentTitle=Sea"));
        EpisodeDownloadedActivity episodes = Robolectric.buildActivity(EpisodeDownloadedActivity.class, open).setup().get();

        episodes.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(episodes).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ContentDownloadActivity.class.getName(), app.getPackageManager().resolveActivity(next, 0).activityInfo.name);

        ContentDownloadActivity page = Robolectric.buildActivity(ContentDownloadActivity.class, next).setup().get();
        assertEquals(42, page.contentId);
        for (long end = System.nanoTime() + 20_000_000_000L; page.loadingView.getVisibility() == View.VISIBLE && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(50); } catch (InterruptedException e) { }
        }
        assertEquals(View.GONE, page.loadingView.getVisibility());
        assertEquals(View.GONE, page.bottomBar.getVisibility());
        assertEquals(0, page.episodeGrid.getAdapter().getCount());
    }
}
