package mobi.renvitec.community.post.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import mobi.renvitec.widget.layout.comments.LikeButton;

import app.nav.Pages;
import app.nav.Router;
import app.nav.Screen;
import app.nav.ShownText;

import java.util.List;

import app.nav.DeepLink;
import mobi.renvitec.module.usercenter.UserCenterActivity;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

@RunWith(RobolectricTestRunner.class)
public class PostDetailJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /**
     * A post opened from a feed (Router.openPostDetail): the post id comes from the link's path,
     * the page is first-level (close icon, no back); it shows the stand-in's post, its author and
     * its comment, whose like reaches the stand-in; the close icon closes it.
     */
    @Test
    public void postShowsItsTextAuthorAndCommentsAndClosesFromItsIcon() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        PostDetailActivity page = Robolectric.buildActivity(PostDetailActivity.class,
                Pages.open(c -> Router.openPostDetail(c, 301, false, 3, false))).setup().get();
        assertEquals(301, page.getPostId());
        assertEquals(View.VISIBLE, page.navBar.getNavIcon2().getVisibility());
        assertEquals(View.GONE, page.navBar.getBack().getVisibility());
        assertTrue(Pages.waitFor(() -> ShownText.in(page, "Morning at the reading club")));
        assertTrue(ShownText.in(page, "Our first meeting: we read chapter one together."));
        assertTrue(ShownText.in(page, "Test Reader"));
        // Send below shows its word, a finger high, and the reply bar ends the page: no block lies under it.
        float dp = page.getResources().getDisplayMetrics().density;
        View send = page.findViewById(R.id.c1r);
        assertTrue(ShownText.in(send, "Send") && send.getHeight() >= 48 * dp);
        int[] at = new int[2];
        send.getLocationInWindow(at);
        assertTrue(page.getWindow().getDecorView().getHeight() - at[1] - send.getHeight() < 8 * dp);
        // The author's Follow shows its word at a finger's size, beside the author's name and not over it.
        View follow = page.findViewById(R.id.wx).findViewById(R.id.cjv);
        assertTrue(ShownText.in(follow, "Follow") && follow.getHeight() >= 48 * dp && follow.getWidth() >= 48 * dp);
        View name = GenreDetailJobTest.textView(page.getWindow().getDecorView(), "Test Reader");
        int[] nameAt = new int[2], followAt = new int[2];
        name.getLocationInWindow(nameAt);
        follow.getLocationInWindow(followAt);
        assertTrue(followAt[0] >= nameAt[0] + name.getWidth());
        // The author's avatar, shown at an avatar's size, opens the author's page.
        View avatar = page.findViewById(R.id.aq1);
        assertTrue(avatar.getHeight() >= 32 * page.getResources().getDisplayMetrics().density);
        GenreDetailJobTest.touch(avatar);
        assertEquals("900", DeepLink.started(UserCenterActivity.class).getData().getQueryParameter("userId"));
        RecyclerView list = page.findViewById(R.id.b6e);
        // The comments are below the post: scrolled to, as a reader would.
        assertTrue(Pages.waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return ShownText.in(page, "See you at the next meeting!");
        }));
        assertTrue(ShownText.in(page, "Ann Lee"));
        // A like on the comment goes to the post comments' like, and the row shows it liked.
        LikeButton like = Screen.row(list, "See you at the next meeting!").findViewById(R.id.b5_);
        Pages.freshTap();
        like.performClick();
        assertTrue(Pages.waitFor(() -> api.log().stream().anyMatch(l -> l.startsWith("POST /api/postComments/like ") && l.contains("comment_id=401"))));
        assertTrue(Pages.waitFor(like::isLiked));
        assertEquals(List.of(), crashes);
        GenreDetailJobTest.touch(page.navBar.getNavIcon2());
        assertTrue(page.isFinishing());
    }
}
