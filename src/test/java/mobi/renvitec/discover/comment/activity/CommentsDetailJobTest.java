package mobi.renvitec.discover.comment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import app.nav.Pages;
import app.nav.Router;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentsDetailJobTest {

    /**
     * A comment opened as a first-level page: a close icon instead of back, the input below, and
     * when the replies cannot load a toast says so, without an unhandled error (a crash on a device).
     */
    @Test
    public void commentDetailOpensAndReportsTheFailedReplies() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        Bundle args = new Bundle();
        args.putString("contentId", "5");
        args.putString("commentId", "7");
        CommentsDetailActivity page = Robolectric.buildActivity(CommentsDetailActivity.class,
                Pages.open(c -> Router.openFirstLevelPage(c, args, true))).setup().get();
        assertEquals(5, page.getContentId());
        assertEquals(7, page.getCommentId());
        assertEquals(View.VISIBLE, page.navBar.getNavIcon2().getVisibility());
        assertEquals(View.GONE, page.navBar.getBack().getVisibility());
        assertTrue(Pages.waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), crashes);
        page.navBar.getNavIcon2().performClick();
        assertTrue(page.isFinishing());
    }
}
