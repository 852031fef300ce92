package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.solmera.app.ApiStandIn;

import java.util.List;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.content5.HistoryDao;
import app.nav.Pages;
import app.nav.Screen;
import app.startup.CrashLogInitializer;
import mobi.renvitec.home.bookshelf.activity.BookcaseActivity;
import mobi.renvitec.home.bookshelf.activity.BookcaseActivityTest;
import mobi.renvitec.module.beldavik.BeldaVikReaderActivity;
import mobi.renvitec.module.dalmeria.FictionReadActivity;
import mobi.renvitec.module.dalmeria.FictionReadJobTest;

/**
 * The bookshelf's history rows of a novel and a dialog novel: a tap opens the link HistoryAdapter
 * builds (fictions/watch/... and dialognovels/watch/...) in the work's reader, at the episode the
 * record names; the novel reader reads that chapter from the stand-in (content 341).
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryReadOnJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @Before
    public void freshProcess() {
        BookcaseActivityTest.startFresh();
    }

    static Intent tap(BookcaseActivity page, String title) {
        View[] row = new View[1];
        View shown = page.getWindow().getDecorView(); // the history tab's list among the pager's lists
        assertTrue(Screen.frames(() -> (row[0] = Screen.row(shown, title)) != null));
        Pages.freshTap();
        row[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void aNovelsRowReadsOnInTheNovelReaderAndADialogNovelsInItsReader() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        HistoryDao.recordRead(app, 102, 4, "Messages from Mars", "", 1021, "Talk 1", 0, 1, 2, 1, 2, false);
        HistoryDao.recordRead(app, 341, 2, "The Salt Road", "", 3412, "Chapter 2: The Dune", 0, 2, 3, 2, 3, false);
        // saved on a worker thread: both are in before the page opens
        assertTrue(Pages.waitFor(() -> FictionReadJobTest.history(102) != null && FictionReadJobTest.history(341) != null));
        BookcaseActivity page = BookcaseActivityTest.open();

        Intent dialogNovel = tap(page, "Messages from Mars");
        assertEquals(BeldaVikReaderActivity.class.getName(), page.getPackageManager().resolveActivity(dialogNovel, 0).activityInfo.name);
        assertEquals("/watch/102/1021", dialogNovel.getData().getPath());

        Intent novel = tap(page, "The Salt Road");
        assertEquals(FictionReadActivity.class.getName(), page.getPackageManager().resolveActivity(novel, 0).activityInfo.name);
        assertEquals("/watch/341/3412", novel.getData().getPath());
        CrashLogInitializer.INSTANCE.tryExecute("splash"); // as after a returning user's splash
        Activity reader = Robolectric.buildActivity(FictionReadActivity.class, novel).setup().get();
        View shown = reader.getWindow().getDecorView();
        // The chapter read, from where the record stopped.
        assertTrue(Screen.frames(() -> Screen.texts(shown).containsAll(List.of(
                "The camels climbed slowly, and the salt bags swayed.", "By evening the salt town showed its white towers."))));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/fictions/content ") && l.contains(" id=3412 ")));
    }
}
