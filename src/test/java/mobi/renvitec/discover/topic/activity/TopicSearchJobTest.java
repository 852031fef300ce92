package mobi.renvitec.discover.topic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import app.nav.Pages;
import app.nav.Screen;
import app.util2.PrefsUtil;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TopicSearchJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /**
     * The topic picker opened from the post composer shows the saved search history; "clear"
     * empties it, and leaving the page by its touched Back stores the emptied history.
     */
    @Test
    public void savedHistoryShowsAndClearingItIsStoredOnLeaving() {
        Pages.app();
        PrefsUtil.putString("topic_search_history", "[\"cats\",\"dogs\"]");
        Intent intent = Pages.open(c -> c.startActivity(new Intent(c, TopicSearchActivity.class).putExtra("id", 0)));
        ActivityController<TopicSearchActivity> controller = Robolectric.buildActivity(TopicSearchActivity.class, intent).setup();
        TopicSearchActivity page = controller.get();
        assertEquals(2, page.historyLayout.getChildCount());
        assertEquals(2, page.historyAdapter.getCount());

        page.findViewById(R.id.bzi).performClick();
        assertEquals(0, page.historyKeywords.size());
        Pages.freshTap();
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(page.getWindow().getDecorView(), page.getString(R.string.nav_back)));
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
        assertEquals("[]", PrefsUtil.getString("topic_search_history"));
    }

    /**
     * A typed topic and Enter search it once (the box is a single line, so Enter adds no "\n" and
     * no second search): the topics of the stand-in are listed under the typed one offered as new,
     * whose touch asks to submit it, and OK submits it to the stand-in.
     */
    @Test
    public void aTypedTopicIsSearchedOnceAndItsTopicsListed() {
        Intent intent = Pages.open(c -> c.startActivity(new Intent(c, TopicSearchActivity.class).putExtra("id", 0)));
        TopicSearchActivity page = Robolectric.buildActivity(TopicSearchActivity.class, intent).setup().get();
        page.searchInput.setText("Cinder");
        page.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        page.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        List<String> topics = List.of("#  Cinder", "#  Cinder Road", "#  Salt and Cinder fans");
        List<String> shown = Screen.waitForTexts(page.searchResultView, topics);
        assertTrue(shown.toString(), shown.containsAll(topics));
        List<String> asked = api.log().stream().filter(l -> l.startsWith("GET /api/post/searchTopic ")).toList();
        assertEquals(asked.toString(), 1, asked.size());
        assertTrue(asked.get(0), asked.get(0).contains(" word=Cinder "));

        // The typed name offered as new asks, in its own words, to submit it; OK sends it.
        Pages.freshTap();
        GenreDetailJobTest.touch(Screen.row(page.searchResultView, "#  Cinder"));
        View question = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(List.of("New topic", "Submit this new topic?", "Cancel", "OK"), Screen.texts(question));
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(question, "OK"));
        assertTrue(Pages.waitFor(() -> api.log().stream().anyMatch(l -> l.startsWith("POST /api/post/submitTopic ")
                && l.contains(" topic_name=Cinder -> api/post/submitTopic.json"))));
    }
}
