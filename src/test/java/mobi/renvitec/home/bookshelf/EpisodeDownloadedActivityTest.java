/*
 * Drives the downloaded-episodes page end to end under Robolectric. queue() hands episodes to
 * DownloadManager2's executor as the download page would, and openWithQueued() opens the page
 * through its router link and builds the activity from the started intent. settle() lets
 * background and main-thread work finish between steps. Download state lives in static fields, so
 * startFresh() resets them before each test, and the public static helpers can be reused by other
 * tests. Checks read the adapter's rows, where position 0 is the header and episodes follow, and
 * stored() reads back what the download store kept for content 77.
 */
package mobi.renvitec.home.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.toon.novel.ease.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.fiction.model.EpisodeListResponse;
import app.nav.Screen;
import app.nav.Router;
import app.nav.UrlBuilder;
import download5.AddItemsTask;
import download5.DownloadManager2;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

/**
 * The downloaded episodes of one content (opened from the bookshelf's downloads as
 * downloaded-episodes/<id>), filled from the download store that the download page queues into.
 */
@RunWith(RobolectricTestRunner.class)
public class EpisodeDownloadedActivityTest {

    /**
     * Content id used for every queued episode, for the page link's path and for the filter in
     * stored().
     */
    static final int CONTENT = 77;

    @Before
    public void freshProcess() {
        startFresh();
    }

    /** Firebase configured once; the download singletons start over on this test's app folder, as in a new process. */
    public static void startFresh() {
        Application app = ApplicationProvider.getApplicationContext();
        // These statics are nulled before a test queues anything, so download state built by an
        // earlier test in the same JVM is not reached through them.
        DownloadManager2.instance = null;
        download5.EpisodeDbManager.instance = null;
        download5.EpisodeDbManager.dbHelper = null;
    }

    public static void settle() throws Exception {
        // Each of three rounds blocks until an empty task submitted to the download executor has
        // run, then runs everything pending on the main looper. Repeating lets work that hops
        // between the executor and the main thread a few times complete before assertions.
        for (int i = 0; i < 3; i++) {
            DownloadManager2.executor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Queues episodes 700.. of content 77 as ContentDownloadActivity.downloadSelected queues the checked ones. */
    public static void queue(String... titles) throws Exception {
        ArrayList<EpisodeListResponse.EpisodeInfo> picked = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            EpisodeListResponse.EpisodeInfo e = new EpisodeListResponse.EpisodeInfo();
            // For titles Ep 1 and Ep 2 this builds episode 700 with weight 1 and episode 701 with
            // weight 2; the later checks of ids 700 and 701 rely on this numbering.
            e.id = 700 + i;
            e.title = titles[i];
            e.weight = i + 1;
            picked.add(e);
        }
        // The add task runs on the same executor that settle() waits on, so the settle() right
        // after it waits for the task to have run.
        DownloadManager2.executor.execute(new AddItemsTask(DownloadManager2.getInstance(), CONTENT, picked, null, 1));
        settle();
    }

    static EpisodeDownloadedActivity openWithQueued(String... titles) throws Exception {
        queue(titles);

        // As the bookshelf's download list (DownloadListAdapter) opens a content's episodes.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UrlBuilder link = new UrlBuilder();
        link.setHost("downloaded-episodes");
        link.setPath("/" + CONTENT);
        link.params = new Bundle();
        link.params.putString("contentTitle", "Sea Tales");
        link.params.putString("contentType", "1");
        // Opening goes through the router rather than starting the activity directly, so the host,
        // path and params must be what the router maps to this page. The idle lets a posted start
        // run before the next started intent is read.
        Router.openUrl(from, link.build());
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        // Because the page is built from the router's intent, it gets the content id and title as
        // a real link carries them; the settle() after it lets its load from the store finish.
        EpisodeDownloadedActivity page = Robolectric.buildActivity(EpisodeDownloadedActivity.class, next).setup().get();
        settle();
        return page;
    }

    static String rowTitle(EpisodeDownloadedActivity page, int position) {
        // The adapter is asked for a fresh row view at the position rather than a laid-out child,
        // so this works whether or not the row is on screen.
        ListView list = page.episodeList;
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.titleTextView)).getText().toString();
    }

    @Test
    public void queuedEpisodesAreListedInReadingOrderUnderTheContentTitleWithTheirState() throws Exception {
        EpisodeDownloadedActivity page = openWithQueued("Ep 1", "Ep 2");

        assertEquals("Sea Tales", page.titleView.getText().toString());
        assertEquals(3, page.episodeList.getAdapter().getCount()); // header + 2 episodes
        assertEquals("Ep 1", rowTitle(page, 1));
        assertEquals("Ep 2", rowTitle(page, 2));
        // The server is not reachable: the downloads failed (status -1), and say so.
        ListView list = page.episodeList;
        String state = null;
        // Polls for up to 10 seconds (10_000_000_000 ns) and settles after each read, because the
        // failure status arrives from background work. Row 1 is Ep 1.
        for (long end = System.nanoTime() + 10_000_000_000L; !"Download failed".equals(state) && System.nanoTime() < end; settle()) {
            state = ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.c6k)).getText().toString();
        }
        assertEquals("Download failed", state);

        // The header's order toggle turns the list round.
        android.view.View header = list.getAdapter().getView(0, null, list);
        assertEquals("Ascending", ((TextView) header.findViewById(R.id.c48)).getText().toString());
        // The toggle reverses the order, so with two episodes row 1 changes from Ep 1 to Ep 2.
        header.findViewById(R.id.c48).performClick();
        settle();
        assertEquals("Ep 2", rowTitle(page, 1));
    }

    /** Where a view lies in its window. */
    static Rect bounds(android.view.View view) {
        // getLocationInWindow fills x then y of the top-left corner, and adding width and height
        // gives the rectangle. For example, a view at (16, 200) sized 100x48 yields Rect(16, 200,
        // 116, 248).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    static ArrayList<Integer> stored() throws Exception {
        ArrayList<Integer> ids = new ArrayList<>();
        for (download5.ContentDownloadItem c : download5.EpisodeDbManager.getInstance().loadContents(null)) {
            // Only tasks of content 77 are collected, in the order getTasks() gives them; with
            // nothing stored for it the result is empty, which the delete-all test expects.
            if (c.contentId == CONTENT) for (download5.EpisodeTask t : c.getTasks()) ids.add(t.episodeId);
        }
        return ids;
    }

    @Test
    public void inEditModeTheCheckedEpisodeIsDeletedFromTheListAndTheStore() throws Exception {
        EpisodeDownloadedActivity page = openWithQueued("Ep 1", "Ep 2");

        assertEquals(android.view.View.GONE, page.editBar.getVisibility());
        assertEquals(false, page.deleteButton.isShown());
        // The bars' words are each a finger high, Delete a finger wide.
        float finger = 48 * page.getResources().getDisplayMetrics().density;
        assertTrue(page.pauseButton.getHeight() >= finger && page.actionButton.getHeight() >= finger);
        page.editButton.performClick();
        assertEquals(android.view.View.VISIBLE, page.editBar.getVisibility());
        ListView list = page.episodeList;
        assertTrue(Screen.frames(() -> page.selectAllView.getHeight() >= finger && page.deleteButton.getHeight() >= finger
                && page.deleteButton.getWidth() >= finger && list.getChildAt(2).findViewById(R.id.sq).isShown()));
        // Each row shows its check, and the row's layer (bcn), moved aside, draws nothing over the title.
        Rect layer = bounds(list.getChildAt(2).findViewById(R.id.bcn));
        // Rect.intersect returns whether the two overlap and, when they do, shrinks layer to the
        // overlap. The check passes when there is no overlap or the layer has no area.
        assertTrue(!layer.intersect(bounds(list.getChildAt(2).findViewById(R.id.titleTextView))) || layer.isEmpty());
        // Position 2 is Ep 2 (id 701), so after the delete only row Ep 1 and id 700 remain, as the
        // later asserts expect.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        GenreDetailJobTest.touch(page.deleteButton);
        settle();

        assertEquals(android.view.View.VISIBLE, page.normalBar.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Ep 1", rowTitle(page, 1));
        assertEquals(java.util.Collections.singletonList(700), stored());
    }

    @Test
    public void deletingEveryEpisodeRemovesTheContentFromTheStore() throws Exception {
        EpisodeDownloadedActivity page = openWithQueued("Ep 1", "Ep 2");

        page.editButton.performClick();
        // Select-all checks both episodes, so the delete leaves only the header row and nothing of
        // content 77 in the store.
        page.selectAllView.performClick();
        page.deleteButton.performClick();
        settle();

        assertEquals(1, page.episodeList.getAdapter().getCount()); // the header alone
        assertEquals(new ArrayList<Integer>(), stored());
    }
}
