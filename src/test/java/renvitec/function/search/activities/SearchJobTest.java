package renvitec.function.search.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.nav.Pages;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    /**
     * The search page (no page in the tree opens it: started with its data link) shows its search
     * box, and when the popular searches cannot load its start page shows the retry view.
     */
    @Test
    public void searchPageShowsTheRetryViewWhenPopularSearchesFail() {
        Intent intent = Pages.open(c -> c.startActivity(new Intent(c, SearchActivity.class)
                .setData(Uri.parse("novelease://search?from=3"))));
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.bzh).getVisibility());
        assertTrue(Pages.waitFor(() -> page.findViewById(R.id.pageLoadErrorLayout) != null));
        assertTrue(page.findViewById(R.id.bki).isShown());
    }
}
