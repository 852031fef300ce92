package renvitec.function.search.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import app.nav.Pages;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchMoreJobTest {

    /**
     * The search results page, opened by its search-more link (a link of the API's data), puts the
     * link's keyword, decoded, in the search box and searches for it; cancel closes the page.
     */
    @Test
    public void keywordFromTheLinkIsSearchedAndCancelCloses() {
        Intent intent = Pages.open("novelease://search-more?keyword=" + Uri.encode("cat food"));
        SearchMoreActivity page = Robolectric.buildActivity(SearchMoreActivity.class, intent).setup().get();
        assertEquals("cat food", page.etSearch.getText().toString());
        assertEquals("cat food", page.getViewModel().getKeywordLive().getValue());
        page.findViewById(R.id.cry).performClick();
        assertTrue(page.isFinishing());
    }
}
