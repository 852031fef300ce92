package mobi.renvitec.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import app.content5.DatabaseHelper;
import app.content5.ReadHistoryModel;
import app.nav.Pages;
import mobi.renvitec.home.bookshelf.activity.BookcaseActivityTest;
import mobi.renvitec.module.base.db.room.MTDataBase;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Short videos (no page in the tree opens them: started with their link of content and episode). */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoJobTest {

    private static <T extends ShortVideoDetailActivity> ActivityController<T> open(Class<T> page) {
        Intent intent = Pages.open(c -> c.startActivity(new Intent(c, page).setData(Uri.parse("novelease://short-video/5/6"))));
        return Robolectric.buildActivity(page, intent).setup();
    }

    /** The history row of the video's work, read off the main thread as the app reads it. */
    private static ReadHistoryModel history() {
        Application app = ApplicationProvider.getApplicationContext();
        try {
            return CompletableFuture.supplyAsync(() -> MTDataBase.Companion.getInstance(app,
                    DatabaseHelper.resolveDbName(app) + ".room").getHistoryDao().getTask(5)).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Leaving the video player records the video and its episode in the reading history (its
     * stored history is looked up on opening without an unhandled error). */
    @Test
    public void leavingTheVideoRecordsItInTheHistory() {
        BookcaseActivityTest.startFresh();
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        ActivityController<ShortVideoActivity> page = open(ShortVideoActivity.class);
        assertEquals(5, page.get().xOffset);
        assertEquals(6, page.get().yOffset);
        page.pause();
        assertTrue(Pages.waitFor(() -> history() != null));
        assertEquals(6, history().getEpisodeId());
        assertEquals(6, history().getContentType());
        assertEquals(List.of(), crashes);
    }

    /** The video detail page records nothing: history belongs to the player. */
    @Test
    public void videoDetailLeavesTheHistoryAlone() {
        BookcaseActivityTest.startFresh();
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        ActivityController<ShortVideoDetailActivity> page = open(ShortVideoDetailActivity.class);
        assertEquals(5, page.get().xOffset);
        page.pause();
        Pages.idleFor(1500);
        assertEquals(null, history());
        assertEquals(List.of(), crashes);
    }
}
