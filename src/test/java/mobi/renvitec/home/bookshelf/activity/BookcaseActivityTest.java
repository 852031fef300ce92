package mobi.renvitec.home.bookshelf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.Collections;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.tabs.TabLayout;
import com.toon.novel.ease.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.content5.HistoryDao;
import app.content5.HistoryRepository;
import app.nav.Pages;
import app.nav.UrlHandlerRouter;
import mobi.renvitec.module.dalmeria.FictionReadJobTest;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

/** The bookshelf page, opened by the home bookshelf card's link (BookshelfTabHolder). */
@RunWith(RobolectricTestRunner.class)
public class BookcaseActivityTest {

    @Before
    public void freshProcess() {
        startFresh();
    }

    /**
     * What a new process has: Firebase configured (see AppStartTest) and the history database of
     * this test's app folder. MTDataBase keeps one instance while the file name is unchanged, so
     * it is first pointed at another name; the next use opens this test's file.
     */
    public static void startFresh() {
        Application app = ApplicationProvider.getApplicationContext();
        mobi.renvitec.module.base.db.room.MTDataBase.Companion.getInstance(app, "previous-test").close();
        // The history list that the pages show is process-wide too: a new process starts empty.
        HistoryRepository.Companion.getInstance().setCurrentModelValue(null);
        HistoryRepository.Companion.getInstance().updateContents(Collections.emptyList());
        shadowOf(Looper.getMainLooper()).idle(); // the list is posted
    }

    public static BookcaseActivity open() {
        Application app = ApplicationProvider.getApplicationContext();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UrlHandlerRouter.getInstance().openUrl(from, "novelease://" + app.getString(R.string.bh7));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        BookcaseActivity page = Robolectric.buildActivity(BookcaseActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void theBookshelfLinkOpensThePageWithItsThreeTabsAndItsCloseButtonFinishesIt() {
        Application app = ApplicationProvider.getApplicationContext();
        BookcaseActivity page = open();

        TabLayout tabs = page.findViewById(R.id.c99);
        assertEquals(3, tabs.getTabCount());
        assertEquals(app.getString(R.string.bau), tabs.getTabAt(0).getText().toString());
        // The touched tab is selected, and every tab's word shows whole, selected or not.
        for (int touched = 1; touched <= 2; touched++) {
            GenreDetailJobTest.touch(GenreDetailJobTest.textView(tabs, tabs.getTabAt(touched).getText().toString()));
            assertEquals(touched, tabs.getSelectedTabPosition());
            for (int i = 0; i < 3; i++) {
                android.widget.TextView word = (android.widget.TextView) GenreDetailJobTest.textView(tabs, tabs.getTabAt(i).getText().toString());
                assertTrue(word.getText() + " cut", word.getWidth() >= word.getPaint().measureText(word.getText().toString()));
            }
        }
        page.findViewById(R.id.cgx).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void readsTheReadersRecordAreListedInTheHistoryTabNewestFirstAndATapReadsOn() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // As a reader records the episode read (HistoryDao.recordRead).
        HistoryDao.recordRead(app, 11, 1, "Older Tale", "", 110, "Ep 1", 0, 1, 10, 1, 10, false);
        assertTrue(Pages.waitFor(() -> FictionReadJobTest.history(11) != null)); // saved on a worker thread
        Thread.sleep(1100); // read times are kept in seconds
        HistoryDao.recordRead(app, 12, 1, "Newer Tale", "", 120, "Ep 3", 0, 3, 10, 3, 10, false);
        assertTrue(Pages.waitFor(() -> FictionReadJobTest.history(12) != null));

        BookcaseActivity page = open();
        androidx.recyclerview.widget.RecyclerView list = null;
        StringBuilder shown = new StringBuilder();
        for (long end = System.nanoTime() + 10_000_000_000L; shown.indexOf("Older") < 0 && System.nanoTime() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); // frames too: a row added later is laid out on one
            list = page.findViewById(R.id.bsf);
            shown.setLength(0);
            for (int i = 0; i < list.getChildCount(); i++) {
                android.widget.TextView title = list.getChildAt(i).findViewById(R.id.titleTextView);
                if (title != null) shown.append(title.getText()).append('|');
            }
        }
        assertEquals("Newer Tale|Older Tale|", shown.toString());

        // A tap goes on reading where the record stopped: the comic reader, at that episode.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        assertEquals(mobi.renvitec.module.activity.CartoonReadActivity.class.getName(),
                page.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertEquals("/watch/11/110", next.getData().getPath());
    }
}
