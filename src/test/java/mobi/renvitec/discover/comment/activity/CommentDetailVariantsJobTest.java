package mobi.renvitec.discover.comment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.nav.Pages;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The comment detail pages that no page in the tree opens: started with their data link. */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailVariantsJobTest {

    private static <T extends CommentsDetailActivity> T open(Class<T> page) {
        Intent intent = Pages.open(c -> c.startActivity(new Intent(c, page)
                .setData(Uri.parse("novelease://comment-detail?contentId=5&commentId=7"))));
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** A comment's detail with its hot button: the ids come from the link, failed replies are toasted. */
    @Test
    public void dynamicCommentDetailLoadsThatCommentWithHotEnabled() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        DynamicCommentDetailActivity page = open(DynamicCommentDetailActivity.class);
        assertEquals(5, page.getContentId());
        assertEquals(7, page.getCommentId());
        assertTrue(page.getAdapter().commentItem.hotEnabled);
        assertTrue(Pages.waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), crashes);
        assertFalse(page.isFinishing());
    }

    /** A post comment's replies are listed as post replies; a failed load is toasted. */
    @Test
    public void postCommentDetailListsPostReplies() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        PostCommentDetailActivity page = open(PostCommentDetailActivity.class);
        assertTrue(page.getAdapter().commentDetailItem.isPost());
        assertTrue(Pages.waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), crashes);
        assertFalse(page.isFinishing());
    }
}
