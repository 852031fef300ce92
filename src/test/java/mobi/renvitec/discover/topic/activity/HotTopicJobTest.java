/*
 * Starts the hot-topics page with a data link carrying communityType=1 and topicListId=2, waits
 * for two topic names in the list, and checks in the api rule's log that the topics request
 * carried both values as community_type and topic_list_id.
 */
package mobi.renvitec.discover.topic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import app.nav.Pages;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotTopicJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /**
     * The hot topics of a community (no page in the tree opens it: started with its data link)
     * list the topics that the stand-in answers for that community and list.
     */
    @Test
    public void hotTopicsListTheTopicsOfTheStandIn() {
        Intent intent = Pages.open(c -> c.startActivity(new Intent(c, HotTopicActivity.class)
                .setData(Uri.parse("novelease://hot-topics?communityType=1&topicListId=2"))));
        HotTopicActivity page = Robolectric.buildActivity(HotTopicActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.bsf);
        List<String> shown = Screen.waitForTexts(list, List.of("Reading Club", "Comic Corner"));
        // "1300" is not waited for, only the two names, so it must be on screen by the time they
        // are.
        assertTrue(shown.toString(), shown.containsAll(List.of("Reading Club", "1300", "Comic Corner")));
        // Each parameter is matched with contains, so their order in the logged query does not
        // matter.
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/post/topics ")
                && l.contains("community_type=1") && l.contains("topic_list_id=2")));
    }
}
