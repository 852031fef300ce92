package mobi.renvitec.home.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.nav.Pages;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The download page of one content, opened by the downloaded episodes page: it lists the content's
 * episodes from the stand-in (api/content/episodes@id=103.json), and the checked free episode,
 * once the stand-in allows its download (api/content/downloadEpisodes@episode_ids=1031.json), is
 * fetched from the stand-in (api/cartoons/pictures@id=1031.json, files/comic-1031-1.png) and shows
 * in the downloaded episodes page.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentDownloadActivityTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @Before
    public void freshProcess() {
        EpisodeDownloadedActivityTest.startFresh();
    }

    static String text(View row, int id) {
        TextView view = row.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void theContentsEpisodesAreListedAndTheCheckedOneDownloadsFromTheStandIn() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("novelease://downloaded-episodes/103?contentType=1&contentTitle=Test%20Comic"));
        EpisodeDownloadedActivity episodes = Robolectric.buildActivity(EpisodeDownloadedActivity.class, open).setup().get();

        episodes.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(episodes).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ContentDownloadActivity.class.getName(), app.getPackageManager().resolveActivity(next, 0).activityInfo.name);

        ContentDownloadActivity page = Robolectric.buildActivity(ContentDownloadActivity.class, next).setup().get();
        assertEquals(103, page.contentId);
        assertTrue(Pages.waitFor(() -> page.episodeGrid.getChildCount() == 2));
        assertEquals("1", text(page.episodeGrid.getChildAt(0), R.id.titleTextView));
        assertEquals("2", text(page.episodeGrid.getChildAt(1), R.id.titleTextView));
        assertEquals("Locked", text(page.episodeGrid.getChildAt(1), R.id.b99)); // price 30, not bought

        page.episodeGrid.performItemClick(page.episodeGrid.getChildAt(0), 0, 0);
        assertEquals(page.getString(R.string.a0o, 1), page.downloadButton.getText().toString());
        page.downloadButton.performClick();

        assertTrue(Pages.waitFor(() -> api.log().stream().anyMatch(l -> l.startsWith("GET /files/comic-1031-1.png "))));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/content/downloadEpisodes ") && l.contains(" content_id=103 episode_ids=1031 ")));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/cartoons/pictures ") && l.contains(" id=1031 type=download ")));

        // The downloaded episodes page now lists the episode (row 0 is its header).
        EpisodeDownloadedActivity downloaded = Robolectric.buildActivity(EpisodeDownloadedActivity.class, open).setup().get();
        ListView list = downloaded.episodeList;
        assertTrue(Pages.waitFor(() -> list.getAdapter().getCount() == 2));
        assertEquals("Episode 1: The Map", text(list.getAdapter().getView(1, null, list), R.id.titleTextView));
    }
}
