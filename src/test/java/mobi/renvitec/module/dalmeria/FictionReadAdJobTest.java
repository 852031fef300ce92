package mobi.renvitec.module.dalmeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import ad.debug.BannerFeedItem;
import app.cartoon.viewbinder.BannerAdAndCommentModel;
import app.nav.Pages;
import app.startup.CrashLogInitializer;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import mobi.renvitec.home.bookshelf.activity.BookcaseActivityTest;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import recycler.types.TypesAdapter;

/**
 * The novel reader's ad places with no ad: an episode whose data asks for ads (should_show_ad,
 * api/fictions/content@id=1019.json) asks the ad service for the reader's banner place
 * (FictionEpisodeSectionManager: isSupported(READER_NOVEL)), which has no ad for it; the reader
 * shows the episode's text with no ad inside it, and at the episode's end the comment section
 * with no ad slot above it.
 */
@RunWith(RobolectricTestRunner.class)
public class FictionReadAdJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @Before
    public void freshProcess() {
        BookcaseActivityTest.startFresh();
        CrashLogInitializer.INSTANCE.tryExecute("splash");
    }

    @Test
    public void withNoAdTheEpisodeShowsItsTextAndNoAdSlot() {
        FictionReadActivity page = FictionReadJobTest.open("/101/1019");
        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertTrue(Pages.waitFor(() -> FictionReadJobTest.shown(list, "The lighthouse keeper climbed the stairs at dusk.") != null));

        TypesAdapter rows = (TypesAdapter) ((ConcatAdapter) list.getAdapter()).getAdapters().get(0);
        int end = rows.indexOfItem(item -> item instanceof BannerAdAndCommentModel);
        BannerAdAndCommentModel endRow = (BannerAdAndCommentModel) rows.getItem(end);
        assertTrue(endRow.getCommentModel().getEpisodeModel().showAd); // the data asks for ads
        assertNull(endRow.getBannerModel()); // the place has no ad
        assertEquals(-1, rows.indexOfItem(item -> item instanceof BannerFeedItem)); // none in the text

        // At the episode's end the comment section shows, and nothing else takes room in its row.
        list.scrollToPosition(end);
        assertTrue(Pages.waitFor(() -> FictionReadJobTest.shown(list, "Comments (0) ") != null));
        View section = FictionReadJobTest.shown(list, "Comments (0) ");
        while (section.getParent().getParent() != list) section = (View) section.getParent();
        ViewGroup row = (ViewGroup) section.getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            assertTrue(child == section || !child.isShown() || child.getHeight() == 0);
        }
        assertEquals(section.getHeight(), row.getHeight());
    }
}
