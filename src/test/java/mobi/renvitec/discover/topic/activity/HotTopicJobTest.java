package mobi.renvitec.discover.topic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import app.nav.Pages;
import com.toon.novel.ease.R;
import mobi.renvitec.discover.topic.fragment.HotTopicFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HotTopicJobTest {

    /**
     * The hot topics of a community (no page in the tree opens it: started with its data link):
     * its topic list asks for that community and list, and a failed load is toasted without an
     * unhandled error.
     */
    @Test
    public void hotTopicsShowTheirListAndItsFailure() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        Intent intent = Pages.open(c -> c.startActivity(new Intent(c, HotTopicActivity.class)
                .setData(Uri.parse("novelease://hot-topics?communityType=1&topicListId=2"))));
        HotTopicActivity page = Robolectric.buildActivity(HotTopicActivity.class, intent).setup().get();
        HotTopicFragment list = (HotTopicFragment) page.getSupportFragmentManager().findFragmentById(R.id.aoc);
        assertEquals("1", list.getArgs().apiParams.get("community_type"));
        assertEquals("2", list.getArgs().apiParams.get("topic_list_id"));
        assertTrue(Pages.waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), crashes);
        assertFalse(page.isFinishing());
    }
}
