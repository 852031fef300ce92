package mobi.renvitec.discover.topic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import app.nav.Pages;
import app.nav.Router;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import java.util.List;
import mobi.renvitec.module.dalmeria.FictionReadSettingsJobTest;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class TopicHomeJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /**
     * A topic's home, opened by the link that a tapped topic builds (Router.openNovelById: the
     * topic host, string ble, and the topic's id as the path), shows the topic and its posts from
     * the stand-in, and following it reaches the stand-in; its Rules, read as drawn on the header
     * and touched, opens the topic's rules; its Back, touched, closes it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // Rules is read as drawn on the header
    public void topicHomeShowsTheTopicAndItsPostsAndFollows() {
        Intent intent = Pages.open(c -> Router.openNovelById(5));
        assertEquals(TopicHomeActivity.class.getName(),
                Pages.app().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        TopicHomeActivity page = Robolectric.buildActivity(TopicHomeActivity.class, intent).setup().get();
        RecyclerView posts = page.findViewById(R.id.cel);
        List<String> post = List.of("Our first meeting: we read chapter one together.", "Test Reader");
        List<String> shown = Screen.waitForTexts(posts, post);
        assertTrue(shown.toString(), shown.containsAll(post));
        assertEquals("Reading Club", ((TextView) page.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("Share what you read this week.", ((TextView) page.findViewById(R.id.a50)).getText().toString());
        assertEquals("42", ((TextView) page.findViewById(R.id.md)).getText().toString());

        // Follow is a finger's size, and a finger's touch follows.
        android.view.View follow = page.findViewById(R.id.cjv);
        float dp = page.getResources().getDisplayMetrics().density;
        assertTrue(follow.getHeight() >= 48 * dp && follow.getWidth() >= 48 * dp);
        Pages.freshTap();
        mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest.touch(follow);
        assertTrue(Pages.waitFor(() -> api.log().stream().anyMatch(l -> l.startsWith("POST /api/topic/follow ") && l.contains("topic_id=5"))));

        // Rules (nav icon 2) reads on the header's red as drawn, is a finger's size, and a touch opens the rules.
        android.view.View rules = page.navBar.getNavIcon2();
        int ground = FictionReadSettingsJobTest.drawnBeside(page.getWindow().getDecorView(), rules);
        double reads = ColorUtils.calculateContrast(page.navBar.getNavIcon2().getTextView().getCurrentTextColor(), ground);
        assertEquals("Rules", page.navBar.getNavIcon2().getTextView().getText().toString());
        assertTrue("Rules reads " + reads + ":1", rules.isShown() && rules.getHeight() >= 48 * dp && reads >= 4.5);
        Pages.freshTap();
        mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest.touch(rules);
        assertTrue(shadowOf(page).getNextStartedActivity().toUri(0).contains("/files/web/topic-rules.html"));

        // Back shows in the bar, a finger's size, and a finger's touch on it closes the page.
        android.view.View back = mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest.textView(page.navBar, "Back");
        assertTrue(back.isShown() && back.getHeight() >= 48 * dp);
        Pages.freshTap();
        mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest.touch(back);
        assertTrue(page.isFinishing());
    }
}
