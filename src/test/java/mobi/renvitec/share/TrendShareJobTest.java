/*
 * One test walks from a topic feed to a repost, building each activity from the intent the one
 * before it started, since Robolectric records started intents rather than launching them. The
 * class-wide ApiStandIn answers the requests and keeps a log that the test searches, and the
 * SignedInReader rule runs around the test. Views are found by their shown text inside each
 * dialog's own decor view, and asynchronous steps are polled with Screen.frames or Pages.waitFor.
 */
package mobi.renvitec.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.nav.Pages;
import app.nav.Screen;
import app.nav.ShownText;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;

import mobi.renvitec.community.post.activity.PostDetailActivity;
import mobi.renvitec.discover.topic.activity.TopicHomeActivity;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

/**
 * A post shared to the reader's own trends: a topic's double-column feed (post/feeds@topic_ids=6)
 * shows another reader's pinned picture post (its TOP badge on its ground), which opens its detail
 * (post/info@id=302); the detail's share panel offers the trends first, which opens the confirm
 * page over the post's picture and text, and its confirm reposts the post (post/repost) and hands
 * back the new post's id.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendShareJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    @Test
    public void aPostFromTheFeedIsRepostedToTheReadersTrends() {
        TopicHomeActivity topic = Robolectric.buildActivity(TopicHomeActivity.class, Pages.open(c -> c.startActivity(
                new Intent(c, TopicHomeActivity.class).setData(Uri.parse("novelease://topic/6"))))).setup().get();
        // One-slot array so the polling lambda can hand back the row it found; a lambda cannot
        // assign a local variable.
        View[] card = new View[1];
        assertTrue(Screen.frames(() -> (card[0] = Screen.row(topic.findViewById(R.id.cel), "My drawing of the lighthouse from chapter one.")) != null));
        Pages.freshTap();
        card[0].performClick();
        PostDetailActivity post = Robolectric.buildActivity(PostDetailActivity.class, shadowOf(topic).getNextStartedActivity()).setup().get();
        // The share icon is touched only after getEventHelper returns non-null.
        assertTrue(Pages.waitFor(() -> post.getEventHelper() != null));

        Pages.freshTap();
        GenreDetailJobTest.touch(post.navBar.getNavIcon1());
        assertTrue(Pages.waitFor(() -> post.getSupportFragmentManager().findFragmentByTag("Dialog.Share") != null));
        DialogFragment panel = (DialogFragment) post.getSupportFragmentManager().findFragmentByTag("Dialog.Share");
        View[] trend = new View[1];
        // The share row is matched by the text of string b7b and searched in the dialog's window,
        // which is separate from the activity's view tree.
        assertTrue(Screen.frames(() -> (trend[0] = Screen.row(panel.getDialog().getWindow().getDecorView(), post.getString(R.string.b7b))) != null));
        Pages.freshTap();
        trend[0].performClick();
        // Started for result, so the confirm page's result code and post_id go back to the post
        // detail.
        Intent confirmPage = shadowOf(post).getNextStartedActivityForResult().intent;
        TrendShareConfirmActivity confirm = Robolectric.buildActivity(TrendShareConfirmActivity.class, confirmPage).setup().get();
        assertTrue(Pages.waitFor(() -> confirm.getSupportFragmentManager().findFragmentByTag("share.confirm") != null));
        View dialog = ((DialogFragment) confirm.getSupportFragmentManager().findFragmentByTag("share.confirm")).getDialog().getWindow().getDecorView();
        assertTrue(ShownText.in(dialog, "My drawing of the lighthouse from chapter one."));
        assertTrue(ShownText.in(dialog, "Ann Lee"));
        SimpleDraweeView picture = dialog.findViewById(R.id.share_confirm_image_view);
        // The picture is checked through the controller's string form, which must name the image
        // URL; the image file is post-301 while the reposted post is 302.
        assertTrue(String.valueOf(picture.getController()).contains(api.server().url() + "/files/post-301.png"));

        Pages.freshTap();
        GenreDetailJobTest.touch(dialog.findViewById(R.id.share_confirm_confirm));
        assertTrue(Screen.frames(confirm::isFinishing));
        // Log lines begin with method and path and carry each parameter as " name=value", so
        // post_id=302 ties the repost to the opened post.
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/post/repost ") && l.contains(" post_id=302")));
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        // The expected new id, 303, differs from the reposted 302, so the result cannot just echo
        // the source post.
        assertEquals(303, shadowOf(confirm).getResultIntent().getIntExtra("post_id", 0));
    }
}
