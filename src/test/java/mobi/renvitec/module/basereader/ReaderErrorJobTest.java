package mobi.renvitec.module.basereader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.nav.Pages;
import app.reader.block.ReaderBlockState;
import cartoon.reader.CartoonReadViewModel;

import mobi.renvitec.home.bookshelf.activity.BookcaseActivityTest;
import mobi.renvitec.module.activity.CartoonReadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import reader.episode.EpisodeScheduler;

/**
 * What the reader page does when its episode fails (offline): the failed episode puts the reader in
 * its lock-or-error state, a reload request asks for that episode again, and a content of which no
 * episode can be found closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderErrorJobTest {

    @Before
    public void freshProcess() {
        BookcaseActivityTest.startFresh();
    }

    static CartoonReadActivity open(String link) {
        return Robolectric.buildActivity(CartoonReadActivity.class, Pages.open(link)).setup().get();
    }

    @Test
    public void aFailedEpisodeLocksTheReaderAndAReloadAsksForItAgain() {
        CartoonReadActivity page = open("novelease://cartoons/watch/12/34");
        CartoonReadViewModel reader = page.getReaderManager();
        EpisodeScheduler<?> episodes = reader.getRepository();

        assertTrue(Pages.waitFor(() -> reader.getReadStats().getState() == ReaderBlockState.LockOrError));
        assertEquals(34, episodes.getLockOrErrorEpisodeId());
        assertEquals(null, episodes.getReloadMessage().getValue());

        reader.getReloadEvent().setValue(true);
        Pages.idleFor(200);

        assertEquals("/34,null", episodes.getReloadMessage().getValue()); // the failed episode, again
        assertFalse(reader.getReloadEvent().getValue()); // the request is taken
        assertFalse(page.isFinishing());
    }

    @Test
    public void withNoEpisodeToReadThePageCloses() {
        CartoonReadActivity page = open("novelease://cartoons/watch/12");

        // No episode in the link, none in the history, and offline no detail to take the first of.
        assertTrue(Pages.waitFor(page::isFinishing));
        assertEquals(0, page.getReaderManager().getRepository().getLoader().getEpisodeLoaders().size());
    }
}
