/*
 * Drives the followed-topics page under Robolectric with a reader signed in. It builds the page
 * from the intent that Pages.open returns, waits for the count line and the topic rows, then
 * clicks one row's follow toggle. The test then checks two results: the unfollow request appears
 * in the api rule's log, and that row's toggle text changes to "Follow".
 */
package mobi.renvitec.discover.topic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.nav.Pages;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FollowTopicJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    /**
     * A fresh SignedInReader wraps each test method, whereas api is built once for the whole
     * class.
     */
    @Rule public SignedInReader reader = new SignedInReader();

    /**
     * The followed-topics page (no page in the tree opens it) lists the topics that the stand-in
     * has the user follow, under their count; a topic's "Following" unfollows it.
     */
    @Test
    public void followedTopicsListTheUsersTopicsAndOneIsUnfollowed() {
        Intent intent = Pages.open(c -> c.startActivity(new Intent(c, FollowTopicActivity.class)));
        FollowTopicActivity page = Robolectric.buildActivity(FollowTopicActivity.class, intent).setup().get();
        assertEquals(page.getString(R.string.b3_), ((TextView) page.findViewById(R.id.bfw)).getText().toString());
        List<String> shown = Screen.waitForTexts(page.getWindow().getDecorView(), List.of("Following 2 topics", "Writers' Corner", "Plot Twists"));
        // Only the three texts above are waited for; "2.40K" is asserted as well, so it must
        // already be shown once they are.
        assertTrue(shown.toString(), shown.containsAll(List.of("Following 2 topics", "Writers' Corner", "2.40K", "Plot Twists")));

        RecyclerView list = page.findViewById(R.id.bsf);
        TextView follow = Screen.row(list, "Writers' Corner").findViewById(R.id.cjv);
        assertEquals("Following", follow.getText().toString());
        follow.performClick();
        // waitFor polls until the POST appears; the test expects 11 to be the id of Writers'
        // Corner.
        assertTrue(Pages.waitFor(() -> api.log().stream().anyMatch(l -> l.startsWith("POST /api/topic/unFollow ") && l.contains(" topic_id=11"))));
        // The row is looked up again on every frame rather than reusing follow, since the list can
        // rebind the topic to another view after the click.
        assertTrue(Screen.frames(() -> "Follow".contentEquals(((TextView) Screen.row(list, "Writers' Corner").findViewById(R.id.cjv)).getText())));
    }
}
