package mobi.renvitec.module.dalmeria;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.content5.DatabaseHelper;
import app.content5.ReadHistoryModel;
import app.nav.Pages;
import app.nav.Router;
import app.startup.CrashLogInitializer;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobi.renvitec.home.bookshelf.activity.BookcaseActivityTest;
import mobi.renvitec.module.base.db.room.MTDataBase;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import recycler.types.TypesAdapter;

/**
 * The novel reader opened by its link (novel-reader/<content>/<episode>, as the contribution
 * preview builds it): the episode's text (api/fictions/content@id=1011.json and the file it names,
 * files/novel-1011.txt, stored encoded as the app reads it) is laid out in the reader's list; read
 * past its middle, the reader asks for the next episode (1012) ahead and the reading history stores
 * how far; turned to, the next episode's text is laid out after it.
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

    /** The reading history's row of the content (the reader stores it off the main thread). */
    static ReadHistoryModel history(int contentId) {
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
    public void theEpisodeTextShowsAndTheNextEpisodeFollowsAndIsStoredAsRead() {
        FictionReadActivity page = open("/101/1011");
        RecyclerView list = page.findViewById(R.id.recycler_view);

        assertTrue(Pages.waitFor(() -> shown(list, "The lighthouse keeper climbed the stairs at dusk.") != null));
        assertNotNull(shown(list, "Episode 1: The Lighthouse"));
        assertNotNull(shown(list, "Below, the sea was calm and grey.")); // *calm* is set in italics

        // Read on: past the middle of the episode the reader asks for the next one ahead.
        assertTrue(Pages.waitFor(() -> {
            list.smoothScrollBy(0, 60);
            return api.log().stream().anyMatch(l -> l.startsWith("GET /api/fictions/content id=1012 "));
        }));
        // The reading history keeps the episode read and how far.
        assertTrue(Pages.waitFor(() -> {
            ReadHistoryModel read = history(101);
            return read != null && read.getEpisodeId() == 1011 && read.getReadCount() > 4;
        }));

        // Turning to it (what the reader's next-episode controls call) lays out its text after
        // the first episode's.
        page.getReaderManager().gotoNext();
        TypesAdapter rows = (TypesAdapter) ((ConcatAdapter) list.getAdapter()).getAdapters().get(0);
        assertTrue(Pages.waitFor(() -> rows.indexOfItem(item -> item.equals("Episode 2: The Boat")) >= 0));
        ((LinearLayoutManager) list.getLayoutManager())
                .scrollToPositionWithOffset(rows.indexOfItem(item -> item.equals("Episode 2: The Boat")), 0);
        assertTrue(Pages.waitFor(() -> shown(list, "Someone had come to the island in the night.") != null));
    }
}
