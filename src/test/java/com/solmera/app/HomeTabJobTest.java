package com.solmera.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.contribution5.FrameHallViewHolder;
import app.home.suggestion.BaseRecommendRankViewHolder;
import app.home.suggestion.HomeScrollViewHolder;
import app.home.suggestion.LatestUpdateViewHolder;
import app.home.suggestion.ScrollListViewHolder;
import app.home.suggestion.SlideDetailHolder;
import app.home.suggestion.ZoomScrollerHolder;
import app.home.suggestion2.SuggestionResponse;
import app.nav.Pages;
import app.nav.Screen;
import app.theme.ThemeManager;
import app.util2.PrefsUtil;
import com.google.android.material.tabs.TabLayout;
import com.solmera.app.home.NEHomeActivity;
import com.toon.novel.ease.R;
import home.SuggestionItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mobi.renvitec.contentdetail.activity.ContentDetailActivity;
import mobi.renvitec.discover.base.author.AuthorRecommendActivity;
import mobi.renvitec.home.base.home.activity.HomeLatestUpdateMoreActivity;
import mobi.renvitec.pub.channel.ChannelActivity;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;
import mobi.renvitec.widget.homesuggestion.HomeListScrollItemLayout;
import renvitec.function.search.activities.SearchActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The home tab as the start from the launcher shows it (a JVM of its own, as AppStartTest): its
 * search icon opens the search, its Channels the channel page, a tapped icon or work opens the
 * work's detail, a section's header the page of its section, each showing the data of the API
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeTabJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @Test
    public void aTappedIconOrWorkOpensTheWorksDetail() throws Exception {
        NEHomeActivity home = AppStartTest.startFromTheLauncher();
        View homeTab = home.findViewById(R.id.c9j);
        assertTrue(AppStartTest.waitFor(() -> AppStartTest.shows(homeTab, "Comics") && AppStartTest.shows(homeTab, "The Lantern Keeper")));
        while (shadowOf(home).getNextStartedActivity() != null) { } // what the start opened by itself

        // The top bar's search icon, with the banner at the list's top (a late banner can come in
        // above the rows shown: the list is scrolled up to it), opens the search page.
        RecyclerView list = listShowing(homeTab, "Popular Now");
        assertNotNull(list);
        assertTrue(Screen.frames(() -> {
            list.scrollBy(0, -100);
            return !list.canScrollVertically(-1);
        }));
        View bar = homeTab.findViewById(R.id.anq);
        View searchIcon = bar == null ? null : clickableWith(bar, home.getString(R.string.search_entry));
        assertNotNull("no search icon shows its word", searchIcon);
        Pages.freshTap();
        GenreDetailJobTest.touch(searchIcon);
        Intent search = shadowOf(home).getNextStartedActivity();
        assertNotNull("nothing opened by the search icon", search);
        assertEquals(SearchActivity.class.getName(), home.getPackageManager().resolveActivity(search, 0).activityInfo.name);

        // Its Channels opens the channel page: its Back, the channels of the data and the works
        // of the first; the Back closes it.
        View channelsIcon = clickableWith(bar, home.getString(R.string.home_channel_entry));
        assertNotNull("no Channels shows its word", channelsIcon);
        Pages.freshTap();
        GenreDetailJobTest.touch(channelsIcon);
        Intent channels = shadowOf(home).getNextStartedActivity();
        assertNotNull("nothing opened by Channels", channels);
        assertEquals(ChannelActivity.class.getName(), home.getPackageManager().resolveActivity(channels, 0).activityInfo.name);
        ChannelActivity channelPage = Robolectric.buildActivity(ChannelActivity.class, channels).setup().get();
        View back = GenreDetailJobTest.textView(channelPage.getWindow().getDecorView(), home.getString(R.string.nav_back));
        assertTrue("the channel page shows no Back or no works", Screen.frames(() -> {
            View work = GenreDetailJobTest.textView(channelPage.getWindow().getDecorView(), "Salt and Cinder");
            return work != null && Screen.whole(work) && back != null && Screen.whole(back);
        }));
        assertTrue(Screen.texts(channelPage.getWindow().getDecorView()).containsAll(List.of("Novels", "Comics")));
        GenreDetailJobTest.touch(back);
        assertTrue(channelPage.isFinishing());

        // The "Comics" icon links the comic 103.
        ContentDetailActivity comic = detailOpenedByTapping(home, homeTab, "Comics");
        assertEquals(103, comic.getViewModel().contentId);
        List<String> seen = Screen.waitForTexts(comic.getWindow().getDecorView(), List.of("Paper Knights"));
        assertTrue(seen.toString(), seen.contains("Paper Knights"));

        // A work of the "Popular Now" list opens its own detail.
        ContentDetailActivity novel = detailOpenedByTapping(home, homeTab, "The Lantern Keeper");
        assertEquals(101, novel.getViewModel().contentId);
        seen = Screen.waitForTexts(novel.getWindow().getDecorView(), List.of("The Lantern Keeper", "Mira Vale"));
        assertTrue(seen.toString(), seen.containsAll(List.of("The Lantern Keeper", "Mira Vale")));
    }

    /**
     * The latest updates' row shows the works of the tab touched, its words on light grounds at
     * rest; its header opens them by tab, the works of the data under each.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void latestUpdatesOpenByTab() throws Exception {
        NEHomeActivity home = AppStartTest.startFromTheLauncher();
        View homeTab = home.findViewById(R.id.c9j);
        assertTrue(AppStartTest.waitFor(() -> AppStartTest.shows(homeTab, "Popular Now")));
        assertTrue(Screen.light(Screen.groundBehind(GenreDetailJobTest.textView(homeTab, "The Lantern Keeper"))));
        RecyclerView list = listShowing(homeTab, "Popular Now");
        assertTrue(Screen.frames(() -> {
            View row = homeTab.findViewById(R.id.d53);
            if (row != null && Screen.whole(row)) return true;
            list.scrollBy(0, 100);
            return !list.canScrollVertically(1);
        }));
        View pager = homeTab.findViewById(R.id.d53);
        View comics = GenreDetailJobTest.textView(homeTab, "Comic updates");
        for (View text : List.of(GenreDetailJobTest.textView(homeTab, "Latest Updates"), comics)) {
            assertTrue(Screen.light(Screen.groundBehind(text)));
        }
        assertTrue(shownIn(pager, "The Lantern Keeper"));
        GenreDetailJobTest.touch(comics);
        // The list drawn frame by frame, as the screen draws it, runs the pager's scroll.
        Canvas screen = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
        assertTrue("the touched tab shows no works", Screen.frames(() -> {
            list.draw(screen);
            return shownIn(pager, "Paper Knights");
        }));
        assertTrue(Screen.frames(() -> {
            list.scrollBy(0, -100);
            return !list.canScrollVertically(-1);
        }));
        HomeLatestUpdateMoreActivity more = Robolectric.buildActivity(HomeLatestUpdateMoreActivity.class,
                openedByTappingHeader(home, "Latest Updates")).setup().get();
        TabLayout tabs = more.findViewById(R.id.ccd);
        assertEquals(2, tabs.getTabCount());
        String first = ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.cz4)).getText().toString();
        String work = first.equals("Novel updates") ? "The Lantern Keeper" : "Paper Knights";
        List<String> shown = List.of("Latest Updates", "Novel updates", "Comic updates", work);
        List<String> seen = Screen.waitForTexts(more.getWindow().getDecorView(), shown);
        assertTrue(seen.toString(), seen.containsAll(shown));
    }

    /** The header of the recommended authors opens the page listing them. */
    @Test
    public void recommendedAuthorsOpenTheirPage() throws Exception {
        NEHomeActivity home = AppStartTest.startFromTheLauncher();
        AuthorRecommendActivity authors = Robolectric.buildActivity(AuthorRecommendActivity.class,
                openedByTappingHeader(home, "Recommended Authors")).setup().get();
        List<String> shown = List.of("Recommended Authors", "Mira Vale");
        List<String> seen = Screen.waitForTexts(authors.getWindow().getDecorView(), shown);
        assertTrue(seen.toString(), seen.containsAll(shown));
    }

    /**
     * Dragged to its end, the home shows each row type of the data without ending: the pager rows
     * (types 11, 12 and 30) and the tab card rows (503) have height and show their first work or
     * author, and the covers of the scrolling cards (32) have height. A finger on the middle of the
     * slide row (12) opens the work that it shows. With Dark mode on, the words of the inspiration,
     * scrolling list, community and hall of fame rows read on the night ground, and the rank rows'
     * chosen tab and the other differ, each reading. The history row's link (its View all's
     * default) opens the home on its Bookshelf tab.
     */
    @Test
    public void everyRowTypeShowsItsItems() throws Exception {
        PrefsUtil.putBoolean("isDarkMode", true); // as Settings stores it
        NEHomeActivity home = AppStartTest.startFromTheLauncher();
        int night = ThemeManager.getTheme(home).backgroundColor;
        NEHomeActivity shelf = Robolectric.buildActivity(NEHomeActivity.class, Pages.open("example://home/library?target=history")).setup().get();
        assertTrue(AppStartTest.waitFor(() -> shelf.getTabHost() != null && shelf.getTabHost().getCurrentTab() == 2));
        View homeTab = home.findViewById(R.id.c9j);
        assertTrue(AppStartTest.waitFor(() -> AppStartTest.shows(homeTab, "Popular Now")));
        RecyclerView list = listShowing(homeTab, "Popular Now");
        Map<Class<?>, String> firstShown = Map.of(ZoomScrollerHolder.class, "The Salt Orchard",
                SlideDetailHolder.class, "The Salt Road", FrameHallViewHolder.class, "Ines Marlow",
                ScrollListViewHolder.class, "Lantern Street");
        Set<Class<?>> seen = new HashSet<>();
        Intent[] slideOpened = new Intent[1];
        Set<String> readOnNight = new HashSet<>();
        assertTrue(Screen.frames(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                Class<?> type = list.getChildViewHolder(row).getClass();
                if (row.getHeight() > 0 && firstShown.containsKey(type) && shownIn(row, firstShown.get(type))) seen.add(type);
                if (type == SlideDetailHolder.class && slideOpened[0] == null && Screen.whole(row) && shownIn(row, "The Salt Road")) {
                    while (shadowOf(home).getNextStartedActivity() != null) { } // what the start opened by itself
                    Pages.freshTap();
                    GenreDetailJobTest.touch(row.findViewById(R.id.d3r));
                    slideOpened[0] = shadowOf(home).getNextStartedActivity();
                    if (slideOpened[0] == null) slideOpened[0] = shadowOf(Pages.app()).getNextStartedActivity();
                }
                TabLayout tabs = row.findViewById(R.id.c99);
                if (list.getChildViewHolder(row) instanceof BaseRecommendRankViewHolder && Screen.whole(row) && tabs.getTabCount() > 1) {
                    int chosen = tabColor(tabs.getTabAt(0)), other = tabColor(tabs.getTabAt(1));
                    if (chosen != other && ColorUtils.calculateContrast(chosen, night) >= 4.5
                            && ColorUtils.calculateContrast(other, night) >= 4.5) readOnNight.add("rank tabs");
                }
                if (type == FrameHallViewHolder.class && tabs.getTabCount() > 1 && ColorUtils.calculateContrast(tabColor(tabs.getTabAt(1)), night) >= 4.5) readOnNight.add("hall tab");
                for (int id : new int[] {R.id.as5, R.id.showPostTitle, R.id.showPostContent, R.id.showPostAuthor, type == ScrollListViewHolder.class ? R.id.titleTextView : View.NO_ID}) {
                    View word = row.findViewById(id);
                    if (word != null && word.isShown() && ColorUtils.calculateContrast(((TextView) word).getCurrentTextColor(), night) >= 4.5) {
                        readOnNight.add(word.getResources().getResourceEntryName(id));
                    }
                }
                ViewGroup cards = row instanceof HomeListScrollItemLayout ? ((HomeListScrollItemLayout) row).container : null;
                if (type == HomeScrollViewHolder.class && Screen.whole(row) && cards.getChildCount() > 0) {
                    for (int c = 0; c < cards.getChildCount(); c++) {
                        assertTrue(cards.getChildAt(c).findViewById(R.id.homeScrollCardCover).getHeight() > 1);
                    }
                    seen.add(type);
                }
            }
            list.scrollBy(0, 100);
            return !list.canScrollVertically(1);
        }));
        assertTrue(seen.toString(), seen.containsAll(firstShown.keySet()) && seen.contains(HomeScrollViewHolder.class));
        assertEquals(Set.of("as5", "titleTextView", "showPostTitle", "showPostContent", "showPostAuthor", "hall tab", "rank tabs"), readOnNight);
        PrefsUtil.putBoolean("isDarkMode", false);
        assertNotNull("nothing opened by the slide row", slideOpened[0]);
        assertEquals("novelease://contents/detail/341", slideOpened[0].getDataString());
    }

    /**
     * A latest updates row whose first tab has more works than a page holds (three): its second
     * page keeps the first tab chosen, the second tab's page chooses that tab, and the second tab
     * touched turns to its own first page.
     */
    @Test
    public void latestUpdatesPagesFollowTheirTabs() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(page);
        page.setContentView(parent);
        LatestUpdateViewHolder row = new LatestUpdateViewHolder(parent);
        parent.addView(row.itemView);
        ArrayList<SuggestionResponse.SuggestionTab> tabs = new ArrayList<>();
        ArrayList<SuggestionResponse.SuggestionItem> works = new ArrayList<>();
        for (int tab = 1; tab <= 2; tab++) {
            SuggestionResponse.SuggestionTab t = new SuggestionResponse.SuggestionTab();
            t.id = tab;
            t.name = tab == 1 ? "Novel updates" : "Comic updates";
            tabs.add(t);
            for (int i = 0; i < (tab == 1 ? 4 : 1); i++) {
                SuggestionResponse.SuggestionItem work = new SuggestionResponse.SuggestionItem();
                work.tabId = tab;
                work.title = t.name + " " + i;
                works.add(work);
            }
        }
        SuggestionItem item = new SuggestionItem();
        item.type = 27;
        item.tabs = tabs;
        item.items = works;
        row.bind(item);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = row.itemView.findViewById(R.id.d53);
        TabLayout tabLayout = row.getTabLayout();

        pager.setCurrentItem(1, false); // the first tab's second page
        assertEquals(0, tabLayout.getSelectedTabPosition());
        pager.setCurrentItem(2, false); // the second tab's page
        assertEquals(1, tabLayout.getSelectedTabPosition());
        tabLayout.getTabAt(0).select();
        assertEquals(0, pager.getCurrentItem());
        tabLayout.getTabAt(1).select();
        assertEquals(2, pager.getCurrentItem());
    }

    /** Scrolls the home list to a section's header and taps it; returns what it opened. */
    private static Intent openedByTappingHeader(Activity home, String title) throws Exception {
        View homeTab = home.findViewById(R.id.c9j);
        assertTrue(AppStartTest.waitFor(() -> AppStartTest.shows(homeTab, "Popular Now")));
        while (shadowOf(home).getNextStartedActivity() != null) { } // what the start opened by itself
        RecyclerView list = listShowing(homeTab, "Popular Now");
        assertNotNull(list);
        View[] header = new View[1];
        assertTrue("no header to tap: " + title, Screen.frames(() -> {
            header[0] = clickableWith(list, title);
            if (header[0] == null) list.scrollBy(0, 100);
            return header[0] != null;
        }));
        Pages.freshTap();
        header[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("nothing opened by " + title, next);
        return next;
    }

    /** The colour that a tab's word shows in. */
    private static int tabColor(TabLayout.Tab tab) {
        return ((TextView) GenreDetailJobTest.textView(tab.view, tab.getText().toString())).getCurrentTextColor();
    }

    /** Whether a text view under view with this text shows on screen. */
    private static boolean shownIn(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.getGlobalVisibleRect(new Rect());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shownIn(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The innermost list under view that shows this text. */
    private static RecyclerView listShowing(View view, String text) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = listShowing(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return view instanceof RecyclerView && AppStartTest.shows(view, text) ? (RecyclerView) view : null;
    }

    private static ContentDetailActivity detailOpenedByTapping(Activity home, View tab, String text) {
        View tapped = clickableWith(tab, text);
        assertNotNull("nothing to tap shows " + text, tapped);
        Pages.freshTap();
        tapped.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        if (next == null) next = shadowOf(Pages.app()).getNextStartedActivity();
        assertNotNull("nothing opened by " + text, next);
        assertEquals(ContentDetailActivity.class.getName(),
                home.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        return Robolectric.buildActivity(ContentDetailActivity.class, next).setup().get();
    }

    /** The innermost clickable view holding a shown text view with this text. */
    private static View clickableWith(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) return v;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = clickableWith(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
