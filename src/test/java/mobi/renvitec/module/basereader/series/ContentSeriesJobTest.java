package mobi.renvitec.module.basereader.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.nav.Pages;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import java.util.List;

import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A work's series, opened by the series link that the work's pages build. */
@RunWith(RobolectricTestRunner.class)
public class ContentSeriesJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /** The series of work 7 shows under its title and, with no series answered, stays open without an unhandled error. */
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

    /**
     * The stand-in's series of work 101 lists its works, each with its title, and a touch on one
     * opens that work's page.
     */
    @Test
    public void theSeriesListsItsWorksAndOneOpensItsPage() {
        ContentSeriesActivity page = Robolectric.buildActivity(ContentSeriesActivity.class,
                Pages.open("novelease://content-series?content_id=101")).setup().get();
        RecyclerView list = page.binding.recyclerView;
        assertTrue(Screen.frames(() -> Screen.row(list, "The Lantern Keeper") != null
                && Screen.row(list, "The Salt Road") != null));
        Pages.freshTap();
        GenreDetailJobTest.touch(Screen.row(list, "The Salt Road"));
        assertEquals("novelease://contents/detail/341", shadowOf(page).getNextStartedActivity().getDataString());
    }

    /** A series link without a work closes at once. */
    @Test
    public void seriesLinkWithoutAWorkCloses() {
        ContentSeriesActivity page = Robolectric.buildActivity(ContentSeriesActivity.class,
                Pages.open("novelease://content-series")).setup().get();
        assertTrue(page.isFinishing());
    }
}
