package mobi.renvitec.module.dalmeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import app.content5.HistoryDao;
import app.nav.Pages;
import app.nav.Router;
import com.toon.novel.ease.R;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobi.renvitec.home.bookshelf.activity.BookcaseActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import reader.episode.EpisodeModuleLoader;
import reader.episode.EpisodeScheduler;

/**
 * The novel reader opened by its link (novel-reader/<content>/<episode>, as the contribution
 * preview builds it): it asks for that episode, or without one for the episode of the reading
 * history the app stored; offline the episode fails and is kept as the one to reload.
 */
@RunWith(RobolectricTestRunner.class)
public class FictionReadJobTest {

    @Before
    public void freshProcess() {
        BookcaseActivityTest.startFresh();
    }

    static FictionReadActivity open(String path) {
        Bundle args = new Bundle();
        args.putString("episodeTitle", "Ep 1");
        String url = Router.buildUrlFull(null, Pages.app().getString(R.string.bjl), path, args);
        return Robolectric.buildActivity(FictionReadActivity.class, Pages.open(url)).setup().get();
    }

    /** The loader of the episode the reader asked for, once its request has ended. */
    static EpisodeModuleLoader<?> requested(FictionReadActivity page, int episodeId) {
        EpisodeScheduler<?> scheduler = page.getReaderManager().getRepository();
        assertTrue(Pages.waitFor(() -> scheduler.getLockOrErrorEpisodeId() == episodeId));
        assertEquals(List.of(episodeId), scheduler.getExpectEpisodeList());
        EpisodeModuleLoader<?> loader = (EpisodeModuleLoader<?>) scheduler.getLoader().getEpisodeLoaders().get(0);
        assertEquals(episodeId, loader.getEpisodeId());
        return loader;
    }

    @Test
    public void theLinkOpensItsEpisodeWhichFailsOfflineAndWaitsForAReload() {
        FictionReadActivity page = open("/57/301");

        assertEquals(57, page.getContentId());
        assertEquals(301, page.getReaderManager().getCurrentEpisodeId());
        EpisodeModuleLoader<?> loader = requested(page, 301);
        assertEquals(57, loader.getContentId());
        assertTrue(loader.isLoadBlocked());
    }

    @Test
    public void withoutAnEpisodeTheReaderResumesTheStoredHistory() throws Exception {
        HistoryDao.recordRead(Pages.app(), 57, 2, "Sea Tale", "", 305, "Ep 5", 0, 5, 10, 5, 10, false);
        ExecutorService io = Executors.newSingleThreadExecutor();
        assertTrue(Pages.waitFor(() -> {
            try {
                return io.submit(() -> HistoryDao.getHistory(57)).get() != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));

        FictionReadActivity page = open("/57");

        assertEquals(0, page.getReaderManager().getCurrentEpisodeId());
        requested(page, 305);
    }
}
