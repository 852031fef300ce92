package mobi.renvitec.discover.comment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.nav.Pages;
import app.nav.Router;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;
import mobi.renvitec.widget.layout.comments.LikeButton;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CommentsDetailJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /**
     * A comment opened as a first-level page (api/comments/detail@comment_id=13501.json): a close
     * icon instead of back, the comment itself above its replies, Like on it and on a reply is sent
     * (api/comments/like, likeReply) and counted, and a typed reply is sent to it
     * (api/comments/reply) and leaves the input empty; back up the reloaded thread the comment
     * heads it again.
     */
    @Test
    public void theCommentHeadsItsRepliesAndATypedReplyIsSent() {
        Bundle args = new Bundle();
        args.putString("contentId", "135");
        args.putString("commentId", "13501");
        CommentsDetailActivity page = Robolectric.buildActivity(CommentsDetailActivity.class,
                Pages.open(c -> Router.openFirstLevelPage(c, args, true))).setup().get();
        assertEquals(View.VISIBLE, page.navBar.getNavIcon2().getVisibility());
        assertEquals(View.GONE, page.navBar.getBack().getVisibility());
        List<String> thread = List.of("Maren's stubbornness is the best part. The flood chapter hurt.",
                "Agreed, I cried at the ferry scene.", "Teodor knew all along.");
        RecyclerView list = page.findViewById(R.id.b6e);
        List<String> seen = Screen.seenWhileScrolling(list, thread);
        assertTrue(seen.toString(), seen.containsAll(thread) && seen.indexOf(thread.get(0)) < seen.indexOf(thread.get(1)));
        // Touched, Like on the comment and on a reply sends each like and counts it.
        while (list.canScrollVertically(-1)) list.scrollBy(0, -100);
        LikeButton headLike = Screen.row(list, thread.get(0)).findViewById(R.id.b5_);
        LikeButton replyLike = Screen.row(list, thread.get(1)).findViewById(R.id.b5_);
        Pages.freshTap();
        GenreDetailJobTest.touch(headLike);
        assertTrue(Pages.waitFor(() -> api.log().stream().anyMatch(l -> l.startsWith("POST /api/comments/like ") && l.contains("comment_id=13501"))));
        assertTrue(Screen.texts(headLike).toString(), Screen.texts(headLike).contains("10"));
        Pages.freshTap();
        int[] at = new int[2], top = new int[2];
        list.getLocationInWindow(top);
        assertTrue(Screen.frames(() -> {
            replyLike.getLocationInWindow(at);
            if (at[1] + replyLike.getHeight() <= top[1] + list.getHeight()) return true;
            list.scrollBy(0, 20);
            return false;
        }));
        GenreDetailJobTest.touch(replyLike);
        assertTrue(Pages.waitFor(() -> api.log().stream().anyMatch(l -> l.startsWith("POST /api/comments/likeReply ") && l.contains("13511"))));
        assertTrue(Screen.texts(replyLike).toString(), Screen.texts(replyLike).contains("3"));
        while (list.canScrollVertically(1)) list.scrollBy(0, 100); // a swipe to the thread's end

        page.mentionEditText.setText("The ferry scene got me too.");
        assertTrue(page.submitButton.isEnabled());
        assertTrue(page.submitButton.getHeight() >= 48 * page.getResources().getDisplayMetrics().density);
        Pages.freshTap();
        GenreDetailJobTest.touch(page.submitButton);
        assertTrue(Pages.waitFor(() -> api.log().stream().anyMatch(l -> l.startsWith("POST /api/comments/reply ")
                && l.contains(" content=The ferry scene got me too.") && l.contains(" comment_id=13501"))));
        assertTrue(Pages.waitFor(() -> page.mentionEditText.length() == 0));
        // The thread is loaded again (a second replies page); one swift swipe (no frame between
        // its steps) brings back its head, the comment row.
        assertTrue(Pages.waitFor(() -> api.log().stream().filter(l -> l.startsWith("GET /api/comments/detail page=0 ")).count() == 2));
        Pages.idleFor(500);
        while (list.canScrollVertically(-1)) list.scrollBy(0, -100);
        assertTrue(Screen.texts(list).contains(thread.get(0)));
        GenreDetailJobTest.touch(page.navBar.getNavIcon2());
        assertTrue(page.isFinishing());
    }
}
