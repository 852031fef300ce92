package mobi.renvitec.module.basereader.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.fiction.model.SearchResponse;
import app.novel.response.SeriesViewModel;

import app.nav.Pages;
import com.toon.novel.ease.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A work's series, opened by the series link that the work's pages build. */
@RunWith(RobolectricTestRunner.class)
public class ContentSeriesJobTest {

    /** The series of work 7 shows under its title and, offline, stays open without an unhandled error. */
    @Test
    public void seriesOfAWorkOpensUnderItsTitle() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        ContentSeriesActivity page = Robolectric.buildActivity(ContentSeriesActivity.class,
                Pages.open("novelease://content-series?content_id=7")).setup().get();
        assertEquals(7, page.getContentId());
        assertEquals(page.getString(R.string.nq), ((TextView) page.findViewById(R.id.bfw)).getText().toString());
        Pages.idleFor(2000);
        assertEquals(List.of(), crashes);
        assertFalse(page.isFinishing());
    }

    /** A work of the series is listed with its title, and a tap on it opens that work's page. */
    @Test
    public void aListedWorkOpensItsPage() {
        ContentSeriesActivity page = Robolectric.buildActivity(ContentSeriesActivity.class,
                Pages.open("novelease://content-series?content_id=7")).setup().get();
        SearchResponse.SearchResultItem work = new SearchResponse.SearchResultItem();
        work.title = "Moon, part two";
        work.type = 2;
        work.clickUrl = "novelease://content-detail?contentId=9";
        new ViewModelProvider(page).get(SeriesViewModel.class).getSeriesList().setValue(List.of(work));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.binding.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Moon, part two", ((TextView) row.findViewById(R.id.title_text_view)).getText().toString());
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(work.clickUrl, shadowOf(page).getNextStartedActivity().getData().toString());
    }

    /** A series link without a work closes at once. */
    @Test
    public void seriesLinkWithoutAWorkCloses() {
        ContentSeriesActivity page = Robolectric.buildActivity(ContentSeriesActivity.class,
                Pages.open("novelease://content-series")).setup().get();
        assertTrue(page.isFinishing());
    }
}
