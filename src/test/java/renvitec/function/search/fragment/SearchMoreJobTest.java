package renvitec.function.search.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.nav.Pages;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class SearchMoreJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /**
     * The search results page, opened by its search-more link (a link of the API's data), puts the
     * link's keyword, decoded, in the search box and searches for it; its eight type tabs read whole;
     * Cancel shows its word, a finger's height, and a touch on it closes the page.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void keywordFromTheLinkIsSearchedAndCancelCloses() {
        Intent intent = Pages.open("novelease://search-more?keyword=" + Uri.encode("cat food"));
        SearchMoreActivity page = Robolectric.buildActivity(SearchMoreActivity.class, intent).setup().get();
        assertEquals("cat food", page.etSearch.getText().toString());
        assertEquals("cat food", page.getViewModel().getKeywordLive().getValue());
        View window = page.getWindow().getDecorView();
        List<String> tabs = List.of("All", "Works", "Topics", "Posts", "Novels", "Comics", "Audio", "Dialogs");
        assertTrue(Screen.waitForTexts(window, tabs).toString(), Screen.texts(window).containsAll(tabs));
        for (String tab : tabs) {
            assertEquals(tab, 1, ((TextView) GenreDetailJobTest.textView(window, tab)).getLineCount());
        }
        View cancel = GenreDetailJobTest.textView(window, page.getString(R.string.work_search_cancel));
        assertTrue(Screen.texts(window).toString(), cancel != null && cancel.isShown());
        assertTrue(cancel.getHeight() >= 48 * page.getResources().getDisplayMetrics().density);
        GenreDetailJobTest.touch(cancel);
        assertTrue(page.isFinishing());
    }
}
