package mobi.renvitec.discover.topic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.nav.DeepLink;
import app.nav.Pages;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import java.util.List;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;
import renvitec.function.search.activities.CommunitySearchActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class CommunityTopicJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /**
     * The community home (novelease://community-topics?communityType=1, the link of a hot-topic
     * grid's "more") shows what the stand-in answers for that community: its title, members, hot
     * topics and posts; the one-time intro over it closes with a tap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCommunityHomeShowsItsMembersTopicsAndPosts() {
        CommunityTopicActivity page = Robolectric.buildActivity(CommunityTopicActivity.class,
                Pages.open("novelease://community-topics?communityType=1")).setup().get();
        List<String> title = Screen.waitForTexts(page.findViewById(R.id.xm), List.of("Creators' Square"));
        assertTrue(title.toString(), title.contains("Creators' Square"));
        RecyclerView home = page.findViewById(R.id.recycler_view);
        List<String> expected = List.of("Ann Lee", "Mia Chen", "Writers' Corner", "Plot Twists",
                "Three weeks of drafts: the first chapter of my story is up. Tell me what you think!");
        List<String> seen = Screen.seenWhileScrolling(home, expected);
        assertTrue(seen.toString(), seen.containsAll(expected));
        for (String path : List.of("IndependentCommunityInfo", "banners", "independentCommunityHotTopics", "independentCommunityList")) {
            assertTrue(path, api.log().stream().anyMatch(l -> l.startsWith("GET /api/post/" + path + " ")
                    && l.endsWith("-> api/post/" + path + "@community_type=1.json")));
        }

        View intro = page.findViewById(R.id.d10);
        assertTrue(Screen.frames(() -> intro.getVisibility() == View.VISIBLE));
        GenreDetailJobTest.touch(intro);
        assertEquals(View.GONE, intro.getVisibility());

        // The nav bar's search opens the community's search; the topic grid's More, this community's home.
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(page.findViewById(R.id.xm), page.getString(R.string.search_entry)));
        assertEquals("novelease://community-search?communityType=1", DeepLink.started(CommunitySearchActivity.class).getDataString());
        home.scrollToPosition(0);
        assertTrue(Screen.frames(() -> GenreDetailJobTest.textView(home, page.getString(R.string.bb8)) != null));
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(home, page.getString(R.string.bb8)));
        assertEquals("1", DeepLink.started(CommunityTopicActivity.class).getData().getQueryParameter("communityType"));
    }

    /**
     * Down the community's feed, a repost whose original is gone, in a row that showed another post
     * before it, shows the reposter's own words and the removed notice, and none of the words that
     * the row showed before.
     */
    @Test
    public void aRepostWhoseOriginalIsGoneShowsOnlyItsOwnWords() {
        CommunityTopicActivity page = Robolectric.buildActivity(CommunityTopicActivity.class,
                Pages.open("novelease://community-topics?communityType=1")).setup().get();
        RecyclerView home = page.findViewById(R.id.recycler_view);
        String words = "Saving this for later.";
        assertTrue(Screen.frames(() -> {
            if (Screen.row(home, words) != null) return true;
            home.scrollBy(0, 100);
            return false;
        }));
        List<String> shown = Screen.texts(Screen.row(home, words));
        assertTrue(shown.toString(), shown.contains(page.getString(R.string.akc)));
        for (String other : List.of("Three weeks of drafts: the first chapter of my story is up. Tell me what you think!",
                "A sketch of the harbour for my second chapter.", "Which of these four covers should I pick?",
                "This sketch is lovely, look!", "Stuck on the middle of my plot: how do you keep a slow chapter moving?")) {
            assertFalse(shown.toString(), shown.contains(other));
        }
    }

    /**
     * A UGC community link with a redirect opens the redirect on the user's first visit only; the
     * page reports itself as the UGC community.
     */
    @Test
    public void ugcCommunityRedirectsOnTheFirstVisitOnly() {
        String link = "novelease://community-topics?communityType=1&redirect="
                + Uri.encode("novelease://rankings");
        Intent intent = Pages.open(link);

        CommunityTopicActivity first = Robolectric.buildActivity(CommunityTopicActivity.class, intent).setup().get();
        assertEquals(CommunityTopicActivity.TopicType.UGC.getTypeName(), first.getPageType());
        Intent redirect = shadowOf(Pages.app()).getNextStartedActivity();
        assertEquals("novelease://rankings", redirect.getDataString());

        Robolectric.buildActivity(CommunityTopicActivity.class, intent).setup();
        assertNull(shadowOf(Pages.app()).getNextStartedActivity());
    }
}
