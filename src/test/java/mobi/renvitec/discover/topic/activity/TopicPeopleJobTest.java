package mobi.renvitec.discover.topic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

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

/** A topic's rank of active users, its academy posts, and the suggested users page. */
@RunWith(RobolectricTestRunner.class)
public class TopicPeopleJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /** The topic home's weekly rank entry opens that topic's active-user rank, which lists the stand-in's users. */
    @Test
    public void rankEntryOfATopicOpensItsActiveUsers() {
        Intent rank = Pages.open(c -> {
            TopicHomeActivity home = Robolectric.buildActivity(TopicHomeActivity.class, new Intent(c, TopicHomeActivity.class)
                    .setData(Uri.parse("novelease://topic/5"))).setup().get();
            home.findViewById(R.id.ce3).performClick();
            c.startActivity(org.robolectric.Shadows.shadowOf(home).getNextStartedActivity());
        });
        assertEquals("5", rank.getData().getQueryParameter("topicId"));
        ActiveUserListActivity page = Robolectric.buildActivity(ActiveUserListActivity.class, rank).setup().get();
        List<String> shown = Screen.waitForTexts(page.findViewById(R.id.aia), List.of("Ann Lee", "Ben Cole"));
        assertTrue(shown.toString(), shown.containsAll(List.of("Ann Lee", "Ben Cole")));
    }

    /** A creator academy topic's posts (no page in the tree opens it: started with its link) list that topic's posts. */
    @Test
    public void academyPostsOfATopicListItsPosts() {
        Intent intent = Pages.open(c -> c.startActivity(new Intent(c, AcademyPostListActivity.class)
                .setData(Uri.parse("novelease://academy-posts?topic_id=8"))));
        AcademyPostListActivity page = Robolectric.buildActivity(AcademyPostListActivity.class, intent).setup().get();
        assertEquals(8, page.getTopicId());
        List<String> shown = Screen.waitForTexts(page.findViewById(R.id.ab), List.of("Outline before you write.", "Ann Lee"));
        assertTrue(shown.toString(), shown.containsAll(List.of("Outline before you write.", "Ann Lee")));
    }

    /** The suggested users page shows its title, and its close button closes it. */
    @Test
    public void suggestedUsersShowsItsTitleAndCloses() {
        SuggestedUserActivity page = Robolectric.buildActivity(SuggestedUserActivity.class,
                Pages.open(c -> c.startActivity(new Intent(c, SuggestedUserActivity.class)))).setup().get();
        assertEquals("Suggested users", ((TextView) page.findViewById(R.id.bfw)).getText().toString());
        page.findViewById(R.id.bf5).performClick();
        assertTrue(page.isFinishing());
    }
}
