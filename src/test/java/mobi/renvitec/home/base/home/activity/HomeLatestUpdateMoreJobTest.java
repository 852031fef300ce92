/*
 * Builds a latest-update header item in memory, binds it to a LatestUpdateHolder and clicks the
 * row inside Pages.open to capture the Intent it launches. The more page is started from that
 * Intent, and its title, tabs, pager and back control are checked against the item. No server rule
 * is used; all data comes from the item.
 */
package mobi.renvitec.home.base.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.home.suggestion.LatestUpdateHolder;
import app.home.suggestion2.SuggestionResponse;
import app.nav.Pages;
import com.google.android.material.tabs.TabLayout;
import com.toon.novel.ease.R;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;
import home.SuggestionItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeLatestUpdateMoreJobTest {

    /**
     * A tap on the home list's latest-update header opens the more page with its title and one tab
     * per group of updates; its back button closes it.
     */
    @Test
    public void latestUpdateHeaderOpensItsTabsOfUpdates() {
        SuggestionItem header = new SuggestionItem();
        header.type = 1;
        header.title = "Latest updates";
        header.items = new ArrayList<>(java.util.List.of(work("Moon"), work("Sun")));
        header.tabItemsMap = new HashMap<>();
        // Each map key becomes one tab, so these two keys give the two tabs and the two pager
        // pages asserted below.
        header.tabItemsMap.put("Comics", new ArrayList<>(java.util.List.of(work("Moon"))));
        header.tabItemsMap.put("Novels", new ArrayList<>(java.util.List.of(work("Sun"))));
        Intent intent = Pages.open(c -> {
            // The holder wraps a bare FrameLayout made on the caller's context, so binding and
            // clicking need no RecyclerView.
            LatestUpdateHolder row = new LatestUpdateHolder(new FrameLayout(c));
            row.bind(header);
            row.itemView.performClick();
        });

        HomeLatestUpdateMoreActivity page = Robolectric.buildActivity(HomeLatestUpdateMoreActivity.class, intent).setup().get();
        assertEquals("Latest updates", ((TextView) page.findViewById(R.id.czf)).getText().toString());
        TabLayout tabs = page.findViewById(R.id.ccd);
        assertEquals(2, tabs.getTabCount());
        assertEquals(2, ((ViewPager) page.findViewById(R.id.d54)).getAdapter().getCount());
        // HashMap keeps no fixed key order, so the first tab's label is only checked to be one of
        // the map's keys, not a particular one.
        assertTrue(header.tabItemsMap.containsKey(((TextView) tabs.getTabAt(0).getCustomView()
                .findViewById(R.id.cz4)).getText().toString()));
        // Back is found by its string resource text anywhere in the window, and touched rather
        // than clicked.
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(page.getWindow().getDecorView(), page.getString(R.string.nav_back)));
        assertTrue(page.isFinishing());
    }

    /**
     * Only the title is filled, since the test reads nothing else from these items.
     */
    private static SuggestionResponse.SuggestionItem work(String title) {
        SuggestionResponse.SuggestionItem item = new SuggestionResponse.SuggestionItem();
        item.title = title;
        return item;
    }
}
