package renvitec.function.search.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.nav.Pages;
import com.toon.novel.ease.R;
import search.SearchViewModel;

import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommunitySearchJobTest {

    /**
     * The community search for one kind (searchType=2; no page in the tree opens it) has no type
     * tabs; Enter searches the typed words, shows the results and puts them first in the history,
     * once however often they are searched.
     */
    @Test
    public void enterSearchesAndRecordsTheWordsOnce() {
        Intent intent = Pages.open(c -> c.startActivity(new Intent(c, CommunitySearchActivity.class)
                .setData(Uri.parse("novelease://community-search?communityType=1&searchType=2"))));
        CommunitySearchActivity page = Robolectric.buildActivity(CommunitySearchActivity.class, intent).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.c99).getVisibility());

        TextView box = page.findViewById(R.id.bzh);
        box.setText("cats");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        SearchViewModel model = new ViewModelProvider(page).get(SearchViewModel.class);
        assertEquals("cats", model.getKeywordLiveData().getValue());
        assertEquals(View.VISIBLE, page.findViewById(R.id.bzm).getVisibility());
        assertEquals(List.of("cats"), model.getKeywordListLiveData().getValue());
    }
}
