package mobi.renvitec.function.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.nav.Pages;
import com.toon.novel.ease.R;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rankings page's own error handling, with no API to answer. */
@RunWith(RobolectricTestRunner.class)
public class RankingRetryJobTest {

    /** Tapping the error view retries: it hides, loading shows, and the second failure shows it again. */
    @Test
    public void tappingTheErrorViewRetriesAndFailsAgain() {
        RankingActivity page = Robolectric.buildActivity(RankingActivity.class,
                Pages.open("novelease://rankings")).setup().get();
        assertTrue(Pages.waitFor(() -> page.findViewById(R.id.pageLoadErrorLayout) != null));
        View error = page.findViewById(R.id.pageLoadErrorLayout);
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, page.binding.loadingView.getRoot().getVisibility());
        assertTrue(Pages.waitFor(() -> error.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, page.binding.loadingView.getRoot().getVisibility());
        // The error view lies under the nav bar: its Back still closes the page.
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(page.findViewById(R.id.ld), "Back"));
        assertTrue(page.isFinishing());
    }
}
