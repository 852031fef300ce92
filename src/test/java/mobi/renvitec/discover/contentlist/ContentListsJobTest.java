package mobi.renvitec.discover.contentlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.nav.Pages;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;
import mobi.renvitec.discover.contentlist.allnovellist.dialogfiction.DialogAndFictionListActivity;
import mobi.renvitec.discover.contentlist.allnovellist.poststory.PostStoryListActivity;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;
import mobi.renvitec.widget.nav.NavBarWrapper;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The content lists that links open, with the API stand-in (which knows no collections 12 and 13). */
@RunWith(RobolectricTestRunner.class)
public class ContentListsJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    private static <T extends Activity> T open(Class<T> page, String url) {
        return Robolectric.buildActivity(page, Pages.open(url)).setup().get();
    }

    private static void errorShowsAndRetries(Activity page, List<Throwable> crashes) {
        assertTrue(Pages.waitFor(() -> page.findViewById(R.id.bki) != null
                && page.findViewById(R.id.bki).getVisibility() == View.VISIBLE));
        long asked = api.log().stream().filter(l -> l.contains("/collection/collectionInfo ")).count();
        GenreDetailJobTest.touch(page.findViewById(R.id.bki));
        assertTrue(Pages.waitFor(() -> api.log().stream().filter(l -> l.contains("/collection/collectionInfo ")).count() > asked));
        assertTrue(Pages.waitFor(() -> page.findViewById(R.id.bki).getVisibility() == View.VISIBLE));
        assertEquals(List.of(), crashes);
    }

    /**
     * A filtered list under the title its link gives: its filters become tabs, the first lists its works;
     * after the empty tab, the third lists its works over the whole page.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void contentListShowsItsTitleFiltersAndWorks() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        ContentListActivity page = open(ContentListActivity.class,
                "novelease://content-list?title=Romance&paramsJSONString=%7B%22genre%22%3A3%7D");
        assertEquals("Romance", ((NavBarWrapper) page.findViewById(R.id.navBar)).getTitleView().getText().toString());
        List<String> expected = List.of("Popular", "New", "Messages from Mars", "The Lantern Keeper", page.getString(R.string.views_glyph));
        List<String> shown = Screen.waitForTexts(page.getWindow().getDecorView(), expected);
        assertTrue(shown.toString(), shown.containsAll(expected));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/content/filtersInListPage ")
                && l.contains("filter_params={\"genre\":3}")));
        // The empty tab touched, then the third: each of the third's four works shows whole on the page.
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(page.findViewById(R.id.tabs), "New"));
        assertTrue(Screen.frames(() -> Screen.texts(page.getWindow().getDecorView()).contains(page.getString(R.string.bce))));
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(page.findViewById(R.id.tabs), "Audio and dialog"));
        for (String work : List.of("Messages from Mars", "Test Audio", "Messages After Midnight", "Radio Tracks")) {
            assertTrue(work, Screen.frames(() -> Screen.row(page.findViewById(R.id.viewPager), work) != null
                    && Screen.whole(Screen.row(page.findViewById(R.id.viewPager), work))));
        }
        assertEquals(List.of(), crashes);
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(page.findViewById(R.id.navBar), "Back"));
        assertTrue(page.isFinishing());
    }

    /** A dialog-fiction collection: the collection id of its link is the one it asks for. */
    @Test
    public void dialogFictionListLoadsItsCollection() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        DialogAndFictionListActivity page = open(DialogAndFictionListActivity.class,
                "novelease://dialog-fiction-list?id=12");
        assertEquals("12", page.getViewModel().getQuery());
        errorShowsAndRetries(page, crashes);
    }

    /**
     * A story collection: the collection id of its link is the one it asks for; its tabs show no
     * error view (nothing in the page shows one), a failed load leaves the list empty.
     */
    @Test
    public void storyListLoadsItsCollection() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        PostStoryListActivity page = open(PostStoryListActivity.class, "novelease://story-list?id=13");
        assertEquals("13", page.getViewModel().getQuery());
        Pages.idleFor(3000);
        RecyclerView list = page.findViewById(R.id.bvj);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(List.of(), crashes);
    }
}
