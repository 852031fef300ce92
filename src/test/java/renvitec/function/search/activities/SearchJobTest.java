package renvitec.function.search.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;

import app.nav.Pages;
import app.nav.Router;
import app.nav.Screen;
import app.util2.ConfigUtil;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;
import mobi.renvitec.discover.topic.activity.TopicHomeActivity;
import renvitec.function.search.fragment.SearchFragment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /**
     * The search page as the genre pages open it (Router.openFromSource: the search link with
     * from=3) shows its tips on light grounds and the popular searches of the stand-in; a typed keyword and the touched search button reach the API,
     * the works found are listed (the first at the list's top), and a tapped one opens its detail, as
     * one touched in the Works tab does.
     * The Topics tab, first shown,
     * lists the topics found, and a touched one opens its page; the Posts tab lists the posts found
     * for the keyword; back
     * leaves the results for the start page, which stays open.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTypedKeywordListsTheWorksFoundAndOneOpens() {
        Intent intent = Pages.open(c -> Router.openFromSource(c, 3));
        assertEquals("novelease://search?from=3", intent.getDataString());
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        List<String> tags = Screen.waitForTexts(root, List.of("Cinder", "Clockwork"));
        assertTrue(tags.toString(), tags.containsAll(List.of("Cinder", "Clockwork")));
        for (String tip : List.of("Hot works", "Recommended for you")) {
            assertTrue(tip, Screen.light(Screen.groundBehind(GenreDetailJobTest.textView(root, tip))));
        }

        TextView box = page.findViewById(R.id.bzh);
        box.setText("Cinder");
        GenreDetailJobTest.touch(page.findViewById(R.id.a86));
        assertTrue(Screen.frames(() -> Screen.row(root, "Salt and Cinder") != null));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/content/list ") && l.contains("word=Cinder ")));
        // "Cinder" is a popular word, so it is kept out of the search history.
        SearchFragment searchPage = (SearchFragment) page.getSupportFragmentManager().findFragmentById(R.id.b0w);
        assertFalse(searchPage.historyKeywords.toString(), searchPage.historyKeywords.contains("Cinder"));
        Pages.freshTap();
        androidx.recyclerview.widget.RecyclerView results = page.findViewById(R.id.bwb);
        GenreDetailJobTest.touch(results.findChildViewUnder(results.getWidth() / 2f, 1)); // the list's top row
        Intent next = shadowOf(Pages.app()).getNextStartedActivity();
        assertEquals("novelease://contents/detail/201", next.getDataString());

        TabLayout tabs = page.findViewById(R.id.cc9);
        // The Works tab (id 5) lists the works found; a touched one opens its page, and the search page
        // stays open (it is not the works picker, which hands the work back and closes).
        Pages.freshTap();
        GenreDetailJobTest.press(tab(tabs, "Works").view);
        assertTrue(Screen.frames(() -> tabs.getSelectedTabPosition() == tab(tabs, "Works").getPosition()
                && Screen.row(root, "Salt and Cinder") != null && Screen.whole(Screen.row(root, "Salt and Cinder"))));
        Pages.freshTap();
        GenreDetailJobTest.touch(Screen.row(root, "Salt and Cinder"));
        next = shadowOf(Pages.app()).getNextStartedActivity();
        assertFalse("the search page closed with result " + shadowOf(page).getResultCode(), page.isFinishing());
        assertEquals("novelease://contents/detail/201", next == null ? null : next.getDataString());

        // A finger's touch on the tab: the topics may answer while the pager still slides to it.
        Pages.freshTap();
        GenreDetailJobTest.press(tab(tabs, "Topics").view);
        assertTrue(Screen.frames(() -> Screen.row(root, "Cinder Road") != null));
        Pages.freshTap();
        GenreDetailJobTest.touch(Screen.row(root, "Cinder Road"));
        next = shadowOf(Pages.app()).getNextStartedActivity();
        assertEquals(TopicHomeActivity.class.getName(), Pages.app().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertEquals("/11", next.getData().getPath());

        tab(tabs, "Posts").select();
        String post = "Did the smugglers reach the salt road? No spoilers please.";
        assertTrue(Screen.frames(() -> Screen.texts(root).contains(post)));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/v2/community/search/posts ") && l.contains("keyword=Cinder ")));

        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.findViewById(R.id.b6n).getVisibility());
        assertFalse(page.isFinishing());
    }

    /**
     * A typed word that nothing matches (api/content/list@word=Quillwort.json answers no works):
     * the results' no-result row names the word searched, and its report button, touched, reports it.
     * A word answered with a suggested word lists its works under a "Did you mean" line.
     */
    @Test
    public void aWordThatMatchesNothingIsNamedInTheNoResultRow() {
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class,
                Pages.open(c -> Router.openFromSource(c, 3))).setup().get();
        View root = page.getWindow().getDecorView();
        ((TextView) page.findViewById(R.id.bzh)).setText("Quillwort");
        GenreDetailJobTest.touch(page.findViewById(R.id.a86));
        String none = page.getString(R.string.b52, "Quillwort");
        assertTrue(Screen.frames(() -> Screen.texts(root).contains(none)));
        // Its report button, touched by its word, reports the word (api/content/reportContentTitle.json).
        String word = "Can't find it? Report it";
        assertTrue(Screen.swipeUpUntil(root, () -> { // below the no-result row's picture: scrolled up to it
            View button = GenreDetailJobTest.textView(root, word);
            return button != null && Screen.whole(button);
        }));
        TextView report = (TextView) GenreDetailJobTest.textView(root, word);
        Pages.freshTap();
        GenreDetailJobTest.touch(report);
        assertTrue(Screen.frames(() -> "Reported".contentEquals(report.getText()) && !report.isEnabled()));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/content/reportContentTitle ") && l.contains(" title=Quillwort ")));

        // A word that the server answers with a suggested word (api/content/list@word=Lumon.json):
        // the header above the works found asks whether the user meant it.
        ((TextView) page.findViewById(R.id.bzh)).setText("Lumon");
        Pages.freshTap();
        GenreDetailJobTest.touch(page.findViewById(R.id.a86));
        assertTrue(Screen.frames(() -> Screen.row(root, "The Lantern Keeper") != null
                && Screen.row(root, "Did you mean \"Lumen\"?") != null && Screen.whole(GenreDetailJobTest.textView(root, "Did you mean \"Lumen\"?"))));
    }

    static TabLayout.Tab tab(TabLayout tabs, String name) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (name.contentEquals(tabs.getTabAt(i).getText())) return tabs.getTabAt(i);
        }
        throw new AssertionError("no tab " + name);
    }

    /**
     * With the server's setting app_setting.search_mode_new on (the stand-in's config with that key,
     * applied as the app applies the server's answer), the search page opens in its new mode with the
     * popular-search cards; on the All page a word that matches nothing shows its report button,
     * which a touch turns to Reported and which reads its word again for the next such word; a
     * keyword's All page lists its sections, and the Topics section's More opens the Topics tab. With
     * the generic All page instead, a word that matches nothing shows the rankings under its no-result row.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theNewSearchModeOpensAndASectionsMoreOpensItsTab() throws Exception {
        // The answer to this start's config request applied (loaded is reset when it is asked), not a
        // config that an earlier test of this JVM left: a later answer would replace the one set below.
        // The answer sets loaded before it sets the config, then has the main thread save it
        // (SaveRemoteCache, which stamps lastRemoteTick; this test's main thread has not run yet).
        ConfigUtil.INSTANCE.setLastRemoteTick(0);
        assertTrue(Pages.waitFor(() -> Boolean.TRUE.equals(ConfigUtil.INSTANCE.getLoaded()) && ConfigUtil.INSTANCE.getLastRemoteTick() != 0));
        String served = Files.readString(Path.of("stubs/server/data/api/configurations/comicapp_android_config.json"));
        JSONObject config = JSON.parseObject(served);
        config.put("app_setting", JSON.parseObject("{\"search_mode_new\":1}"));
        config.getJSONObject("app_biz_ability").put("search", JSON.parseObject("{\"not_support_content_all\":\"0\"}"));
        ConfigUtil.INSTANCE.setConfig(config);
        try {
            SearchActivity page = Robolectric.buildActivity(SearchActivity.class, Pages.open(c -> Router.openFromSource(c, 3))).setup().get();
            View root = page.getWindow().getDecorView();
            List<String> cards = Screen.waitForTexts(root, List.of("Lantern", "The Lantern Keeper", "Pines"));
            assertTrue(cards.toString(), cards.containsAll(List.of("Lantern", "The Lantern Keeper", "Pines")));

            for (String word : List.of("Zzqx", "Qqqx")) {
                ((TextView) page.findViewById(R.id.bzh)).setText(word);
                Pages.freshTap();
                GenreDetailJobTest.touch(page.findViewById(R.id.a86));
                String none = page.getString(R.string.b52, word);
                assertTrue(Screen.frames(() -> Screen.row(root, none) != null && Screen.whole(Screen.row(root, none).findViewById(R.id.cxq))));
                TextView report = Screen.row(root, none).findViewById(R.id.cxq);
                assertEquals(word, "Feedback", report.getText().toString());
                Pages.freshTap();
                GenreDetailJobTest.touch(report);
                assertTrue(Screen.frames(() -> "Reported".contentEquals(report.getText()) && !report.isEnabled()));
                assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/content/reportContentTitle ") && l.contains(" title=" + word + " ")));
            }

            ((TextView) page.findViewById(R.id.bzh)).setText("Cinder");
            Pages.freshTap();
            GenreDetailJobTest.touch(page.findViewById(R.id.a86));
            assertTrue(Screen.frames(() -> Screen.row(root, "Topics") != null));
            Pages.freshTap();
            GenreDetailJobTest.touch(Screen.row(root, "Topics").findViewById(R.id.cw3));
            TabLayout tabs = page.findViewById(R.id.cc9);
            assertTrue(Screen.frames(() -> "Topics".contentEquals(tabs.getTabAt(tabs.getSelectedTabPosition()).getText())));

            // With search.not_support_content_all unset, the All tab is the generic list page: a word
            // that matches nothing shows, under its no-result row, the rankings that the page fetches
            // (api/rankings/newFilters.json, one ranking of api/rankings/newContentRankingList).
            config.getJSONObject("app_biz_ability").remove("search");
            ConfigUtil.INSTANCE.setConfig(config);
            SearchActivity all = Robolectric.buildActivity(SearchActivity.class, Pages.open(c -> Router.openFromSource(c, 3))).setup().get();
            View window = all.getWindow().getDecorView();
            assertTrue(Screen.waitForTexts(window, List.of("Pines")).contains("Pines"));
            ((TextView) all.findViewById(R.id.bzh)).setText("Quillwort");
            Pages.freshTap();
            GenreDetailJobTest.touch(all.findViewById(R.id.a86));
            String none = all.getString(R.string.b52, "Quillwort");
            assertTrue(Screen.frames(() -> Screen.row(window, none) != null));
            assertTrue(Screen.swipeUpUntil(window, () -> { // below the no-result row's buttons: scrolled up to them
                View ranked = GenreDetailJobTest.textView(Screen.row(window, none), "The Lantern Keeper");
                return ranked != null && ranked.isShown() && Screen.whole(ranked);
            }));
        } finally {
            ConfigUtil.INSTANCE.setConfig(JSON.parseObject(served));
        }
    }
}
