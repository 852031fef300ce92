/*
 * Queues two episodes of one content for download, opens the bookshelf, touches its Downloads tab,
 * and polls the tab's list until a row shows progress text. It then checks the row's cover shape,
 * waits frame by frame until the pager has brought the cover into the window, and touches it. The
 * started intent must resolve to EpisodeDownloadedActivity with the content id as its data path.
 */
package app.download2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.nav.Pages;
import app.nav.Screen;
import mobi.renvitec.home.bookshelf.EpisodeDownloadedActivity;
import mobi.renvitec.home.bookshelf.EpisodeDownloadedActivityTest;
import mobi.renvitec.home.bookshelf.activity.BookcaseActivity;
import mobi.renvitec.home.bookshelf.activity.BookcaseActivityTest;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

/** The bookshelf's downloads tab, filled from the download store. */
@RunWith(RobolectricTestRunner.class)
public class DownloadFragmentTest {

    @Test
    public void theTabListsAQueuedContentsProgressAndATapOpensItsEpisodes() throws Exception {
        EpisodeDownloadedActivityTest.startFresh();
        EpisodeDownloadedActivityTest.queue("Ep 1", "Ep 2"); // content 77

        BookcaseActivity page = BookcaseActivityTest.open();
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(page.getWindow().getDecorView(), "Downloads"));
        // The Downloads tab is the pager's third page, index 2.
        assertEquals(2, ((ViewPager) page.findViewById(R.id.d3r)).getCurrentItem());
        DownloadFragment downloads = null;
        // The tab fragments are children of the fragment in ms, so they are found through its
        // child fragment manager, not the activity's.
        for (Fragment f : page.getSupportFragmentManager().findFragmentById(R.id.ms).getChildFragmentManager().getFragments()) {
            if (f instanceof DownloadFragment) downloads = (DownloadFragment) f;
        }
        TextView progress = null;
        // Rows bind asynchronously, so each pass settles and rescans the children for a8j, for up
        // to ten seconds; if none shows up, progress stays null and the assertion below throws.
        for (long end = System.nanoTime() + 10_000_000_000L; progress == null && System.nanoTime() < end; ) {
            EpisodeDownloadedActivityTest.settle();
            for (int i = 0; i < downloads.recyclerView.getChildCount(); i++) {
                TextView t = downloads.recyclerView.getChildAt(i).findViewById(R.id.a8j);
                if (t != null) progress = t;
            }
        }
        // Neither queued episode has downloaded yet, so the count reads 0 of 2.
        assertEquals("0/2 downloaded", progress.getText().toString());

        // The row's cover (aq1) is drawn at a cover's 3:4, and a touch on it, once the pager has
        // slid to the tab (it scrolls on each frame as a draw would), opens the content's episodes.
        View cover = ((View) progress.getParent()).findViewById(R.id.aq1);
        // The one-pixel tolerance absorbs integer rounding, for example width 300 expects height
        // 400.
        assertEquals(cover.getWidth() * 4 / 3, cover.getHeight(), 1);
        // computeScroll is called on each frame to move the pager as a draw pass would.
        assertTrue(Screen.frames(() -> {
            ((ViewPager) page.findViewById(R.id.d3r)).computeScroll();
            int[] at = new int[2];
            cover.getLocationInWindow(at);
            // The cover counts as shown once its left edge lies inside the window width.
            return at[0] >= 0 && at[0] < cover.getRootView().getWidth();
        }));
        Pages.freshTap();
        GenreDetailJobTest.touch(cover);
        Intent next = shadowOf(page).getNextStartedActivity();
        // Resolving through the package manager maps the intent to its activity even when it names
        // no component.
        assertEquals(EpisodeDownloadedActivity.class.getName(), page.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        // The path carries 77, the content id the queue helper uses.
        assertEquals("/77", next.getData().getPath());
    }
}
