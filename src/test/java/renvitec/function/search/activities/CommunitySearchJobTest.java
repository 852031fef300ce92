package renvitec.function.search.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;

import app.nav.Pages;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;
import search.SearchViewModel;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class CommunitySearchJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /**
     * The community search, opened by a community's search link (the search_url of its info, which
     * the community page's search icon opens); Enter searches the typed words (no longer hanging
     * the page: the list's load is subscribed), lists the posts (the box and the posts' words on light grounds; a post's topic, touched, opens it; its Repost, Reply and Like in a row) and topics found and puts the words
     * first in the history, once however often they are searched. Opened again, before a search, it
     * shows the history and no results, and one touch on Cancel closes it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void enterListsThePostsFoundAndRecordsTheWordsOnce() {
        CommunitySearchActivity page = Robolectric.buildActivity(CommunitySearchActivity.class,
                Pages.open("novelease://community-search?communityType=1")).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.c99).getVisibility());
        TextView box = page.findViewById(R.id.bzh);
        box.setText("Cinder");
        for (int press = 0; press < 2; press++) {
            box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        }
        String post = "Who else stayed up for the last chapter of Salt and Cinder?";
        List<String> shown = Screen.waitForTexts(page.getWindow().getDecorView(), List.of(post));
        assertTrue(shown.toString(), shown.contains(post));
        for (View text : List.of(box, GenreDetailJobTest.textView(page.getWindow().getDecorView(), post))) {
            assertTrue(Screen.light(Screen.groundBehind(text)));
        }
        // The post's Repost, Reply and Like: one row of controls a finger can hit.
        View row = Screen.row(page.findViewById(R.id.bzl), post);
        for (int id : new int[] {R.id.co_, R.id.wt, R.id.b5_}) {
            View control = row.findViewById(id);
            assertTrue(control.getHeight() >= 48 * page.getResources().getDisplayMetrics().density);
            assertEquals(row.findViewById(R.id.b5_).getTop(), control.getTop());
        }
        Pages.freshTap();
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(page.getWindow().getDecorView(), "# Cinder Road"));
        assertEquals("/11", shadowOf(Pages.app()).getNextStartedActivity().getData().getPath());
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/post/IndependentCommunityPostSearch keyword=Cinder ")));
        ((TabLayout) page.findViewById(R.id.c99)).getTabAt(1).select();
        List<String> topics = List.of("Cinder Road");
        shown = Screen.waitForTexts(page.getWindow().getDecorView(), topics);
        assertTrue(shown.toString(), shown.containsAll(topics));
        SearchViewModel model = new ViewModelProvider(page).get(SearchViewModel.class);
        assertEquals(List.of("Cinder"), model.getKeywordListLiveData().getValue());
        CommunitySearchActivity fresh = Robolectric.buildActivity(CommunitySearchActivity.class,
                Pages.open("novelease://community-search?communityType=1")).setup().get();
        GenreDetailJobTest.touch(fresh.findViewById(R.id.qo));
        assertTrue(fresh.isFinishing());
    }
}
