package mobi.renvitec.discover.contentlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.nav.Pages;
import com.toon.novel.ease.R;
import mobi.renvitec.discover.contentlist.allnovellist.dialogfiction.DialogAndFictionListActivity;
import mobi.renvitec.discover.contentlist.allnovellist.poststory.PostStoryListActivity;
import mobi.renvitec.widget.nav.NavBarWrapper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The content lists that links open, offline. */
@RunWith(RobolectricTestRunner.class)
public class ContentListsJobTest {

    private static <T extends Activity> T open(Class<T> page, String url) {
        return Robolectric.buildActivity(page, Pages.open(url)).setup().get();
    }

    private static void errorShowsAndRetries(Activity page, List<Throwable> crashes) {
        assertTrue(Pages.waitFor(() -> page.findViewById(R.id.bki) != null
                && page.findViewById(R.id.bki).getVisibility() == View.VISIBLE));
        page.findViewById(R.id.bki).performClick();
        assertTrue(Pages.waitFor(() -> page.findViewById(R.id.bki).getVisibility() == View.VISIBLE));
        assertEquals(List.of(), crashes);
    }

    /** A filtered list under the title its link gives. */
    @Test
    public void contentListShowsItsTitleAndRetriesTheFilters() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        ContentListActivity page = open(ContentListActivity.class,
                "novelease://content-list?title=Romance&paramsJSONString=%7B%22genre%22%3A3%7D");
        Pages.idleFor(200);
        assertEquals("Romance", ((NavBarWrapper) page.findViewById(R.id.navBar)).getTitleView().getText().toString());
        errorShowsAndRetries(page, crashes);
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
