package mobi.renvitec.discover.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.Uri;

import app.nav.Pages;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentLabelHomeJobTest {

    /**
     * The comments under one label of an episode (no page in the tree opens it: started with its
     * link): the label comes from the link's path, and the failed first load and a pull to refresh
     * end without an unhandled error (a crash on a device).
     */
    @Test
    public void labelCommentsTakeTheirIdsFromThePath() {
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        Intent intent = Pages.open(c -> c.startActivity(new Intent(c, CommentLabelHomeActivity.class)
                .setData(Uri.parse("novelease://comment-label/5/6/7"))));
        CommentLabelHomeActivity page = Robolectric.buildActivity(CommentLabelHomeActivity.class, intent).setup().get();
        assertEquals(7, page.topicId);
        Pages.idleFor(3000);
        page.onRefresh();
        Pages.idleFor(2000);
        assertFalse(page.refreshLayout.isRefreshing());
        assertEquals(List.of(), crashes);
        assertFalse(page.isFinishing());
    }
}
