package mobi.renvitec.discover.topic.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.nav.Pages;
import app.util2.PrefsUtil;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TopicSearchJobTest {

    /**
     * The topic picker opened from the post composer shows the saved search history; "clear"
     * empties it, and leaving the page stores the emptied history.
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
        page.finish();
        controller.pause().stop().destroy();
        assertEquals("[]", PrefsUtil.getString("topic_search_history"));
    }
}
