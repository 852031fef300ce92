package mobi.renvitec.home.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import androidx.test.core.app.ApplicationProvider;

import app.download2.DownloadFragment;
import app.nav.Pages;
import app.nav.Screen;
import app.network.routing.Route;
import app.network.routing.RouteManager;
import app.util2.PrefsUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;
import mobi.renvitec.home.bookshelf.activity.BookcaseActivity;
import mobi.renvitec.home.bookshelf.activity.BookcaseActivityTest;
import mobi.renvitec.module.activity.CartoonReadActivity;
import mobi.renvitec.module.dalmeria.FictionReadSettingsJobTest;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;
import mobi.renvitec.widget.nav.NavBarWrapper;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The download page of one content, opened by the downloaded episodes page: it lists the content's
 * episodes from the stand-in (api/content/episodes@id=103.json), and the checked free episode,
 * once the stand-in allows its download (api/content/downloadEpisodes@episode_ids=1031.json), is
 * fetched from the stand-in (api/cartoons/pictures@id=1031.json, files/comic-1031-*.png, their
 * sizes as the data declares them) and shows as downloaded in the downloaded episodes page; with
 * the network gone, tapping it there opens the comic reader on the stored pages.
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
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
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

        // The touched cell is checked, and shows it: its number in another colour than the unchecked cell's.
        GenreDetailJobTest.touch(page.episodeGrid.getChildAt(0));
        assertNotEquals(((TextView) page.episodeGrid.getChildAt(1).findViewById(R.id.titleTextView)).getCurrentTextColor(),
                ((TextView) page.episodeGrid.getChildAt(0).findViewById(R.id.titleTextView)).getCurrentTextColor());
        assertEquals(page.getString(R.string.a0o, 1), page.downloadButton.getText().toString());
        page.downloadButton.performClick();

        assertTrue(Pages.waitFor(() -> api.log().stream().anyMatch(l -> l.startsWith("GET /files/comic-1031-1.png "))));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/content/downloadEpisodes ") && l.contains(" content_id=103 episode_ids=1031 ")));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/cartoons/pictures ") && l.contains(" id=1031 type=download ")));
        // Downloaded, the first cell shows its mark; the second, touched, is checked. Each number, and
        // the mark, read on the cell's ground drawn beside the number, in day and in dark mode.
        assertTrue(Pages.waitFor(() -> page.episodes.get(0).isDownloaded));
        GenreDetailJobTest.touch(page.episodeGrid.getChildAt(1));
        assertTrue(page.episodes.get(1).isSelected);
        View window = page.getWindow().getDecorView();
        for (boolean dark : new boolean[] {false, true}) {
            PrefsUtil.putBoolean("isDarkMode", dark);
            page.episodeAdapter.notifyDataSetChanged();
            assertTrue(Screen.frames(() -> !page.episodeGrid.isLayoutRequested()));
            TextView mark = page.episodeGrid.getChildAt(0).findViewById(R.id.cap);
            assertEquals(View.VISIBLE, mark.getVisibility());
            for (int i = 0; i < 2; i++) {
                TextView number = page.episodeGrid.getChildAt(i).findViewById(R.id.titleTextView);
                int ground = FictionReadSettingsJobTest.drawnBeside(window, number);
                double contrast = ColorUtils.calculateContrast(number.getCurrentTextColor(), ground);
                assertTrue("number " + number.getText() + (dark ? ", dark: " : ": ") + contrast, contrast >= 4.5);
                if (i == 0) {
                    contrast = ColorUtils.calculateContrast(mark.getCurrentTextColor(), ground);
                    assertTrue("Downloaded" + (dark ? ", dark: " : ": ") + contrast, contrast >= 3.5);
                }
            }
        }
        PrefsUtil.putBoolean("isDarkMode", false);
        // Back shows on the page's bar, and a touch on it closes the page.
        GenreDetailJobTest.touch(((NavBarWrapper) page.findViewById(R.id.ld)).getBack());
        assertTrue(page.isFinishing());

        // The downloaded episodes page now lists the episode (row 0 is its header), done.
        EpisodeDownloadedActivity downloaded = Robolectric.buildActivity(EpisodeDownloadedActivity.class, open).setup().get();
        ListView list = downloaded.episodeList;
        assertTrue(Pages.waitFor(() -> list.getAdapter().getCount() == 2
                && "Downloaded".equals(text(list.getAdapter().getView(1, null, list), R.id.c6k))));
        assertEquals("Episode 1: The Map", text(list.getAdapter().getView(1, null, list), R.id.titleTextView));

        // The network goes: the app's routes point at a host that answers nothing.
        Route.Companion.setDefaultHost("http://127.0.0.1:9");
        Route.Companion.setDefaultRoute(null);
        Route.Companion.setDefaultRouteForVi(null);
        RouteManager.INSTANCE.setRoutes(Collections.emptyList());
        RouteManager.INSTANCE.setCurrentRoute(null);
        int asked = api.log().size();

        // The tapped episode opens in the comic reader with its pages from the device's store.
        Pages.freshTap();
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent read = shadowOf(downloaded).getNextStartedActivity();
        assertNotNull(read);
        CartoonReadActivity reader = Robolectric.buildActivity(CartoonReadActivity.class, read).setup().get();
        RecyclerView pages = reader.findViewById(R.id.recycler_view);
        assertTrue(Screen.frames(() -> pages.getChildCount() == 2)); // frames: the reader lays out its pages on a frame
        for (int i = 0; i < 2; i++) {
            int row = i;
            String stored = new File(app.getFilesDir(), "downloads/103/1031/" + i).toURI().toString().replace("file:/", "file:///");
            // drawn, the page asks for its image; the main looper's clock runs on while the stored file is decoded and set
            assertTrue(Pages.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                SimpleDraweeView image = pages.getChildAt(row).findViewById(R.id.aq1);
                return image.getHierarchy().hasImage() && String.valueOf(image.getController()).contains("uri=" + stored + ",");
            }));
        }
        assertEquals("Episode 1: The Map", reader.getReaderManager().getEpisodeLive().getValue().episodeTitle);
        assertEquals(List.of(), api.log().subList(asked, api.log().size()));
    }

    @Test
    public void anEpisodeOfTheStandInsNovelDownloadsAndIsStored() throws Exception {
        // The dialog novel's page, as the bookshelf's History card opens it: its checked first episode
        // is allowed (api/content/downloadEpisodes@episode_ids=1021.json), fetched
        // (api/fictions/content@id=1021.json) and stored whole.
        ContentDownloadActivity dialogs = Robolectric.buildActivity(ContentDownloadActivity.class,
                Pages.open(caller -> app.nav.Router.openDownloadDetail(caller, 4, 102, null))).setup().get();
        assertTrue(Screen.frames(() -> dialogs.episodeGrid.getChildCount() == 2));
        GenreDetailJobTest.touch(dialogs.episodeGrid.getChildAt(0));
        GenreDetailJobTest.touch(dialogs.downloadButton);
        byte[] dialogLines = java.nio.file.Files.readAllBytes(java.nio.file.Path.of("stubs/server/data/files/dialog-1021.txt"));
        File dialogFile = new File(Pages.app().getFilesDir(), "downloads/102/1021/content");
        assertTrue(Screen.frames(() -> dialogFile.length() == dialogLines.length));
        org.junit.Assert.assertArrayEquals(dialogLines, java.nio.file.Files.readAllBytes(dialogFile.toPath()));

        Application app = ApplicationProvider.getApplicationContext();
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("novelease://downloaded-episodes/101?contentType=2&contentTitle=The%20Lantern%20Keeper"));
        EpisodeDownloadedActivity episodes = Robolectric.buildActivity(EpisodeDownloadedActivity.class, open).setup().get();
        episodes.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ContentDownloadActivity page = Robolectric.buildActivity(ContentDownloadActivity.class, shadowOf(episodes).getNextStartedActivity()).setup().get();
        assertTrue(Pages.waitFor(() -> page.episodeGrid.getChildCount() == 2));
        GenreDetailJobTest.touch(page.episodeGrid.getChildAt(0));
        page.downloadButton.performClick();

        // The episode's text is fetched from the stand-in (api/fictions/content@id=1011.json,
        // files/novel-1011.txt), stored whole, and the episode shows as downloaded.
        assertTrue(Pages.waitFor(() -> page.episodes.get(0).isDownloaded));
        // The page marks the episode once it is queued; its text is stored when its task completes
        // (status 2, which the downloaded episodes page shows as Downloaded).
        download5.EpisodeTask task = download5.DownloadManager2.getInstance().contents.stream()
                .flatMap(c -> c.tasks.stream()).filter(t -> t.episodeId == 1011).findFirst().get();
        assertTrue(Pages.waitFor(() -> task.getStatus() == 2));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/fictions/content ") && l.contains(" id=1011 ")));
        byte[] sent = java.nio.file.Files.readAllBytes(java.nio.file.Path.of("stubs/server/data/files/novel-1011.txt"));
        assertEquals(sent.length, new File(app.getFilesDir(), "downloads/101/1011/content").length());

        // Both works downloaded, the bookshelf's Downloads tab lists them under their titles.
        BookcaseActivity shelf = BookcaseActivityTest.open();
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(shelf.getWindow().getDecorView(), "Downloads"));
        RecyclerView rows = ((DownloadFragment) shelf.getSupportFragmentManager().findFragmentById(R.id.ms).getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof DownloadFragment).findFirst().get()).recyclerView;
        assertTrue(Screen.frames(() -> Screen.row(rows, "Messages from Mars") != null && Screen.row(rows, "The Lantern Keeper") != null));
    }
}
