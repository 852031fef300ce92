package mobi.renvitec.community.post.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
public class PostDetailJobTest {

    /**
     * A post opened from a feed (Router.openPostDetail): the post id comes from the link's path,
     * the page is first-level (close icon, no back), a failed load is toasted without an unhandled
     * error, and the close icon closes it.
     */
    @Test
    public void postOpensFromTheFeedAndClosesFromItsIcon() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        PostDetailActivity page = Robolectric.buildActivity(PostDetailActivity.class,
                Pages.open(c -> Router.openPostDetail(c, 42, false, 3, false))).setup().get();
        assertEquals(42, page.getPostId());
        assertEquals(View.VISIBLE, page.navBar.getNavIcon2().getVisibility());
        assertEquals(View.GONE, page.navBar.getBack().getVisibility());
        assertTrue(Pages.waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), crashes);
        page.navBar.getNavIcon2().performClick();
        assertTrue(page.isFinishing());
    }
}
