package mobi.renvitec.module.dalmeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.content5.DatabaseHelper;
import app.content5.ReadHistoryModel;
import app.dialog4.ImagesGlobals;
import app.dialog4.TextSelectionHelper;
import app.fiction.content.ReadModeNavFragment;
import app.nav.Pages;
import app.nav.Router;
import app.nav.Screen;
import app.startup.CrashLogInitializer;
import app.util2.VersionUtil;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobi.renvitec.home.bookshelf.activity.BookcaseActivityTest;
import mobi.renvitec.module.base.db.room.MTDataBase;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The novel reader opened by its link (novel-reader/<content>/<episode>, as the contribution
 * preview builds it): the episode's text (api/fictions/content@id=1011.json and the file it names,
 * files/novel-1011.txt, stored encoded as the app reads it) is laid out in the reader's list; read
 * on to its end, the next episode (1012) follows below it, asked for once, and the reading history
 * names the episode read on into. At the episode's end, its row's "Add to library" touched adds the
 * novel to the library and counts it.
 */
@RunWith(RobolectricTestRunner.class)
public class FictionReadJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @Before
    public void freshProcess() {
        BookcaseActivityTest.startFresh();
        // the start work has run, as after a returning user's splash (it subscribes the language handler)
        CrashLogInitializer.INSTANCE.tryExecute("splash");
    }

    static FictionReadActivity open(String path) {
        Bundle args = new Bundle();
        String url = Router.buildUrlFull(null, Pages.app().getString(R.string.bjl), path, args);
        return Robolectric.buildActivity(FictionReadActivity.class, Pages.open(url)).setup().get();
    }

    /** The text view of the reader's list that shows text, laid out inside the list, or null. */
    static TextView shown(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView found = find(list.getChildAt(i), text);
            if (found != null && found.getHeight() > 0) {
                Rect r = new Rect();
                if (found.getGlobalVisibleRect(r)) return found;
            }
        }
        return null;
    }

    static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** A finger drawn up the middle of the screen, through the window, as a reader reads on. */
    static void drag(FictionReadActivity page) {
        Screen.swipeUp(page.getWindow().getDecorView(), 0.7f, 0.5f);
    }

    /** The reading history's row of the content (the reader stores it off the main thread). */
    public static ReadHistoryModel history(int contentId) {
        ExecutorService io = Executors.newSingleThreadExecutor();
        try {
            return io.submit(() -> MTDataBase.Companion.getInstance(Pages.app(), DatabaseHelper.resolveDbName(Pages.app()) + ".room").getHistoryDao().getTask(contentId)).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            io.shutdown();
        }
    }

    @Test
    public void theEpisodeTextShowsAndTheNextEpisodeFollowsByScrollingOnAndIsStoredAsRead() {
        FictionReadActivity page = open("/101/1011");
        RecyclerView list = page.findViewById(R.id.recycler_view);

        assertTrue(Pages.waitFor(() -> shown(list, "The lighthouse keeper climbed the stairs at dusk.") != null));
        assertNotNull(shown(list, "Episode 1: The Lighthouse"));
        assertNotNull(shown(list, "Below, the sea was calm and grey.")); // *calm* is set in italics
        // Held down, a paragraph is selected: the selection's start handle, left of the text, is on the screen.
        TextView held = shown(list, "Below, the sea was calm and grey.");
        int[] at = new int[2];
        held.getLocationInWindow(at);
        View window = page.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + held.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, at[0] + 10, at[1] + held.getHeight() / 2f, 0));
        TextSelectionHelper.SelectionHandle handle = ImagesGlobals.INSTANCE.getContext().startHandle;
        handle.getLocationOnScreen(at);
        assertTrue(handle.popup.isShowing() && at[0] + handle.handleInset >= 0);

        // Read on to the chapter's end: its row's "Add to library", touched, adds the novel: the word
        // turns to "In library" and the library count goes up.
        assertTrue(Pages.waitFor(() -> {
            TextView add = shown(list, "Add to library");
            if (add != null && Screen.whole(add)) return true;
            Screen.swipeUp(window, 0.6f, 0.5f);
            return false;
        }));
        View library = (View) shown(list, "Add to library").getParent();
        Pages.freshTap();
        GenreDetailJobTest.touch(shown(list, "Add to library"));
        assertEquals("In library", ((TextView) library.findViewById(R.id.aes)).getText().toString());
        assertEquals("1", ((TextView) library.findViewById(R.id.cjt)).getText().toString());

        // Read on past its end: the next episode follows below and is scrolled into, its picture line
        // (![](inline-1), among the episode's images) shown as the picture.
        assertTrue(Pages.waitFor(() -> {
            drag(page);
            View picture = list.findViewById(R.id.af2);
            return picture != null && picture.getHeight() > 0 && picture.getGlobalVisibleRect(new Rect());
        }));
        assertTrue(Pages.waitFor(() -> {
            drag(page);
            return shown(list, "Someone had come to the island in the night.") != null;
        }));
        assertEquals(1, api.log().stream().filter(l -> l.startsWith("GET /api/fictions/content id=1011 ")).count());
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/fictions/content id=1012 ")));
        // The reading history names the episode read on into, and how far.
        assertTrue(Pages.waitFor(() -> {
            drag(page);
            ReadHistoryModel read = history(101);
            return read != null && read.getEpisodeId() == 1012 && read.getReadCount() > 0;
        }));
    }

    /**
     * An episode that the work marks with its popular milestone (api/content/detail@id=1140.json,
     * popular_milestone on 11401), read on to its end, shows the milestone's card: its value, the
     * work's title, its message and Share.
     */
    @Test
    public void theMilestoneEpisodesEndShowsItsAchievement() {
        FictionReadActivity page = open("/1140/11401");
        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertTrue(Pages.waitFor(() -> shown(list, "The lighthouse keeper climbed the stairs at dusk.") != null));
        assertTrue(Pages.waitFor(() -> {
            if (shown(list, "10,000 readers") != null && shown(list, "Share") != null) return true;
            drag(page);
            return false;
        }));
        assertNotNull(shown(list, "The Tide Clock reached 10,000 readers in 30 days."));
    }

    /** A locked chapter (price 45, no text: api/fictions/content@id=3413.json): its unlock item tapped shows its price. */
    @Test
    public void aLockedChaptersUnlockItemTappedShowsItsPrice() {
        FictionReadActivity page = open("/341/3413");
        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertTrue(Screen.frames(() -> shown(list, "Unlock this chapter") != null)); // the panel is added a moment after its row
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/content/unlockInfo content_id=341 episode_id=3413 ")));

        Pages.freshTap();
        GenreDetailJobTest.touch((View) shown(list, "Unlock this chapter").getParent());
        assertTrue(Screen.frames(() -> shown(list, "To pay: 45 coins") != null));
        assertNotNull(shown(list, "Balance: 0 coins"));
    }

    /**
     * A returning install (its version info names the main version it came from) gets the reader's
     * page-turn guide asked for its settings alone: it shows its settings panel, not its click panel.
     */
    @Test
    public void aReturningInstallsPageTurnGuideShowsOnlyItsSettingsPanel() {
        ReadModeNavFragment.swipeModeNav = false; // the guide is shown once a process
        VersionUtil.getVersionInfo().put("last_main_version", "1.0");
        try {
            FictionReadActivity page = open("/341/3411");
            assertTrue(Pages.waitFor(() -> page.getSupportFragmentManager().findFragmentById(R.id.aik) instanceof ReadModeNavFragment));
            View guide = page.getSupportFragmentManager().findFragmentById(R.id.aik).requireView();
            assertEquals(View.GONE, guide.findViewById(R.id.bfd).getVisibility());
            assertEquals(View.VISIBLE, guide.findViewById(R.id.bfs).getVisibility());
        } finally {
            VersionUtil.getVersionInfo().remove("last_main_version");
        }
    }
}
