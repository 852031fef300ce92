/*
 * Drives the bookshelf's history tab in a real BookcaseActivity over records written with
 * HistoryDao.recordRead. One test covers the filter words, edit mode and deleting a checked row
 * from both the list and the store. The other toggles hiding works read to their last open
 * episode. Both poll the shown titles, joined with '|', while idling the main looper, because rows
 * appear only after the page has opened.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.toon.novel.ease.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.content5.HistoryDao;
import app.nav.Pages;
import mobi.renvitec.home.bookshelf.activity.BookcaseActivity;
import mobi.renvitec.home.bookshelf.activity.BookcaseActivityTest;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

/** The bookshelf's history tab in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

    @Before
    public void freshProcess() {
        BookcaseActivityTest.startFresh();
    }

    /**
     * Collects the titles of the rows currently laid out, in child order, each followed by '|'.
     * Children without a title view are skipped, so two rows give "Newer Tale|Older Tale|" and no
     * rows give an empty string.
     */
    static String titles(RecyclerView list) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.titleTextView);
            if (title != null) shown.append(title.getText()).append('|');
        }
        return shown.toString();
    }

    /**
     * Polls for up to 20 seconds (20_000_000_000 ns), sleeping 50 ms and draining the main looper
     * each round, until the titles match. It returns quietly on timeout, so a caller that needs
     * the result asserts the titles itself afterwards.
     */
    static void waitFor(RecyclerView list, String expected) throws Exception {
        for (long end = System.nanoTime() + 20_000_000_000L; !expected.equals(titles(list)) && System.nanoTime() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theCheckedRecordIsDeletedFromTheTabAndTheStore() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        HistoryDao.recordRead(app, 11, 1, "Older Tale", "", 110, "Ep 1", 0, 1, 10, 1, 10, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The pause of over a second keeps the two records from being written within the same
        // second, so the newest-first order the waits expect has no tie to break.
        Thread.sleep(1100);
        HistoryDao.recordRead(app, 12, 1, "Newer Tale", "", 120, "Ep 3", 0, 3, 10, 3, 10, false);
        shadowOf(Looper.getMainLooper()).idle();
        BookcaseActivity page = BookcaseActivityTest.open();
        RecyclerView list = page.findViewById(R.id.bsf);
        waitFor(list, "Newer Tale|Older Tale|");
        // The filter words: the chosen one shows so (in its own colour), and a touched one takes it.
        View tab = (View) list.getParent().getParent();
        TextView all = tab.findViewById(R.id.cbq), other = tab.findViewById(R.id.cbs);
        assertTrue(all.isShown() && other.isShown());
        int chosen = all.getCurrentTextColor();
        assertNotEquals(chosen, other.getCurrentTextColor());
        GenreDetailJobTest.touch(other);
        assertEquals(chosen, other.getCurrentTextColor());
        assertNotEquals(chosen, all.getCurrentTextColor());
        // Touching the first word again must bring back both records before edit mode starts.
        GenreDetailJobTest.touch(all);
        waitFor(list, "Newer Tale|Older Tale|");

        GenreDetailJobTest.touch(page.findViewById(R.id.c7k)); // the edit toggle
        View editBar = page.findViewById(R.id.n8);
        assertEquals(View.VISIBLE, editBar.getVisibility());
        // Select all and Delete are each a finger high, and the touched row shows its check, chosen.
        float finger = 48 * page.getResources().getDisplayMetrics().density;
        assertTrue(tab.findViewById(R.id.c0v).getHeight() >= finger && tab.findViewById(R.id.a4p).getHeight() >= finger);
        Pages.freshTap();
        // Child 1 is the older record because rows are newest first, so deleting it must leave
        // only "Newer Tale|".
        GenreDetailJobTest.touch(list.getChildAt(1));
        ImageView check = list.getChildAt(1).findViewById(R.id.sq);
        assertTrue(check.isSelected() && check.isShown() && check.getDrawable() != null && check.getWidth() > 0 && check.getHeight() > 0);
        Pages.freshTap();
        GenreDetailJobTest.touch(tab.findViewById(R.id.a4p));
        waitFor(list, "Newer Tale|");

        assertEquals("Newer Tale|", titles(list));
        // The store is read on a separate single-thread executor and awaited with get(), keeping
        // the lookups off the main thread. The deleted work 11 must give null and the kept work 12
        // a record.
        java.util.concurrent.ExecutorService io = java.util.concurrent.Executors.newSingleThreadExecutor();
        assertNull(io.submit(() -> HistoryDao.getHistory(11)).get());
        assertNotNull(io.submit(() -> HistoryDao.getHistory(12)).get());
    }

    @Test
    public void hidingReadWorksLeavesOutTheOnesReadToTheirLastOpenEpisode() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        HistoryDao.recordRead(app, 11, 1, "Read Through", "", 110, "Ep 1", 0, 1, 1, 1, 1, false); // 1 of 1 open
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1100);
        HistoryDao.recordRead(app, 12, 1, "Half Read", "", 120, "Ep 1", 0, 1, 10, 1, 10, false); // 1 of 10
        shadowOf(Looper.getMainLooper()).idle();
        BookcaseActivity page = BookcaseActivityTest.open();
        RecyclerView list = page.findViewById(R.id.bsf);
        waitFor(list, "Half Read|Read Through|");

        // Work 11 is at episode 1 of 1 open and work 12 at 1 of 10. The first click on an3 hides
        // the read-through work, and the second click shows both again.
        page.findViewById(R.id.an3).performClick();
        waitFor(list, "Half Read|");
        assertEquals("Half Read|", titles(list));

        page.findViewById(R.id.an3).performClick();
        waitFor(list, "Half Read|Read Through|");
        assertEquals("Half Read|Read Through|", titles(list));
    }
}
