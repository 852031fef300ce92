package mobi.renvitec.pub.channel.nt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.nav.Pages;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A genre's works (no page in the tree opens it: started with its link). */
@RunWith(RobolectricTestRunner.class)
public class GenreDetailJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    private static GenreDetailActivity open(String url) {
        Intent intent = Pages.open(c -> c.startActivity(new Intent(c, GenreDetailActivity.class).setData(Uri.parse(url))));
        return Robolectric.buildActivity(GenreDetailActivity.class, intent).setup().get();
    }

    /** A genre's filters (from the API stand-in) make its tabs, and the first tab lists the genre's works. */
    @Test
    public void genreListsItsWorksUnderItsTabs() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        GenreDetailActivity page = open("novelease://genre-detail?genre_id=4&navTitle=Fantasy");
        assertEquals("Fantasy", page.titleView12.getText().toString());
        assertEquals(View.VISIBLE, page.filterButton.getVisibility());
        List<String> expected = List.of("Hot", "Newest", "The Lantern Keeper", "Whispering Pines");
        List<String> shown = Screen.waitForTexts(page.getWindow().getDecorView(), expected);
        assertTrue(shown.toString(), shown.containsAll(expected));
        assertEquals(List.of(), crashes);
    }

    /** A link without a genre lists works by the link's own parameters, under the default title, with no filter button. */
    @Test
    public void linkWithoutGenreListsByItsParameters() {
        GenreDetailActivity page = open("novelease://genre-detail?type=2&sort=hot");
        assertEquals(View.GONE, page.filterButton.getVisibility());
        assertEquals(page.getString(com.toon.novel.ease.R.string.bad), page.titleView12.getText().toString());
        assertEquals(1, page.tabPages.size());
        assertEquals("hot", page.tabPages.get(0).params.get("sort"));
        assertEquals("2", page.tabPages.get(0).params.get("type"));
    }
}
