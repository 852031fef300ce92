package mobi.renvitec.pub.channel.nt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.nav.Pages;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A genre's works, opened by its genre-detail link: the page's own error handling, with no API to answer. */
@RunWith(RobolectricTestRunner.class)
public class GenreRetryJobTest {

    private static GenreDetailActivity open(String url) {
        return Robolectric.buildActivity(GenreDetailActivity.class, Pages.open(url)).setup().get();
    }

    /** A genre's filters cannot load offline: its error view shows, and a tap on it asks again. */
    @Test
    public void genreShowsTheErrorViewAndRetries() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        GenreDetailActivity page = open("novelease://genre-detail?genre_id=4&navTitle=Fantasy");
        assertEquals("Fantasy", page.titleView12.getText().toString());
        assertEquals(View.VISIBLE, page.filterButton.getVisibility());
        assertTrue(Pages.waitFor(() -> page.loadingView.getVisibility() == View.VISIBLE));
        page.loadingView.performClick();
        assertEquals(View.GONE, page.loadingView.getVisibility());
        assertTrue(Pages.waitFor(() -> page.loadingView.getVisibility() == View.VISIBLE));
        assertEquals(List.of(), crashes);
    }
}
