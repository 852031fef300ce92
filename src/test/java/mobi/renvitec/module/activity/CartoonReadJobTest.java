package mobi.renvitec.module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.content5.HistoryDao;
import app.nav.Pages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import reader.episode.EpisodeModuleLoader;
import reader.episode.EpisodeScheduler;

/**
 * The comic reader opened by its link <scheme>://cartoons/watch/<content>/<episode> (the link that
 * history and downloads build): it loads the link's episode of the link's content, or, when the
 * link names no episode, the episode last read in the local reading history.
 */
@RunWith(RobolectricTestRunner.class)
public class CartoonReadJobTest {

    @Before
    public void freshProcess() {
        mobi.renvitec.home.bookshelf.activity.BookcaseActivityTest.startFresh();
    }

    /** Opens the link as the app does and waits until the reader has asked for an episode. */
    static EpisodeScheduler<?> open(String link) {
        Intent intent = Pages.open(link);
        CartoonReadActivity page = Robolectric.buildActivity(CartoonReadActivity.class, intent).setup().get();
        EpisodeScheduler<?> episodes = page.getReaderManager().getRepository();
        // Offline the request fails: the reader keeps the failed episode as the one to reload.
        Pages.waitFor(() -> episodes.getLockOrErrorEpisodeId() != 0);
        assertFalse(page.isFinishing());
        return episodes;
    }

    static String asked(EpisodeScheduler<?> episodes) {
        List<? extends EpisodeModuleLoader<?>> loaders = episodes.getLoader().getEpisodeLoaders();
        StringBuilder s = new StringBuilder();
        for (EpisodeModuleLoader<?> l : loaders) s.append(l.getContentId()).append('/').append(l.getEpisodeId()).append(' ');
        return s.toString().trim();
    }

    @Test
    public void theLinksEpisodeIsLoaded() {
        EpisodeScheduler<?> episodes = open("novelease://cartoons/watch/12/34");

        assertEquals("12/34", asked(episodes));
        assertEquals(34, episodes.getLockOrErrorEpisodeId());
    }

    @Test
    public void withoutAnEpisodeTheReaderResumesTheLastReadOne() {
        HistoryDao.recordRead(Pages.app(), 12, 1, "Sea Tale", "", 56, "Ep 5", 0, 5, 10, 3, 10, false);
        shadowOf(Looper.getMainLooper()).idle();

        EpisodeScheduler<?> episodes = open("novelease://cartoons/watch/12");

        assertEquals("12/56", asked(episodes));
        assertEquals(5, episodes.getInitialOffset()); // the last read episode's weight
    }
}
