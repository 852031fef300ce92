package mobi.renvitec.discover.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.nav.Pages;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.view.NTUserHeaderView;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** On a phone-sized screen: the focused input opens tall under the label's header. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CommentLabelHomeJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /**
     * The comments under one label of an episode (no page in the tree opens it: started with its
     * link, whose path gives work, episode and label): the label's name, its work and its comments
     * show, and a typed comment goes to the stand-in for that episode.
     */
    @Test
    public void labelShowsItsCommentsAndTakesANewOne() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        Intent intent = Pages.open(c -> c.startActivity(new Intent(c, CommentLabelHomeActivity.class)
                .setData(Uri.parse("novelease://comment-label/101/1012/7"))));
        CommentLabelHomeActivity page = Robolectric.buildActivity(CommentLabelHomeActivity.class, intent).setup().get();
        assertEquals(7, page.topicId);
        List<String> shown = List.of("Harbour fog", "The Lantern Keeper", "Sam Ray", "The fog rolls in like a living thing.");
        List<String> seen = Screen.waitForTexts(page.findViewById(R.id.bv9), shown);
        assertTrue(seen.toString(), seen.containsAll(shown));
        // The label's commenter shows in its header as an avatar a reader can make out (its
        // picture at least 16dp a side), whole in the window.
        View avatar = ((NTUserHeaderView) page.findViewById(R.id.aq2)).getHeaderImageView();
        float dp = page.getResources().getDisplayMetrics().density;
        boolean madeOut = Screen.frames(() -> Screen.whole(avatar) && avatar.getWidth() >= 16 * dp && avatar.getHeight() >= 16 * dp);
        assertTrue("avatar " + avatar.getWidth() + "x" + avatar.getHeight() + " px", madeOut);
        page.mentionEditText.setText("Best label yet.");
        Pages.freshTap();
        page.submitButton.performClick();
        assertTrue(Screen.frames(() -> api.log().stream().anyMatch(l -> l.startsWith("POST /api/comments/create ")
                && l.contains("content=Best label yet.") && l.contains("content_id=101") && l.contains("episode_id=1012"))));
        assertEquals(List.of(), crashes);
    }
}
