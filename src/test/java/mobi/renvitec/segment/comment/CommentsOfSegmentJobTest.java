package mobi.renvitec.segment.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.comment3.Comment;
import app.fiction.reader.SegmentCommentPage;
import app.nav.Pages;
import app.nav.ShownText;
import com.toon.novel.ease.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

/**
 * A paragraph's comments, opened as the reader's paragraph "comment" action opens them: the
 * paragraph's text above the list, a failed list toasted, and closing hands the reader the
 * paragraph's ids and count; a comment's detail closed by its close icon closes the list too.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsOfSegmentJobTest {

    /**
     * Each call builds a fresh, resumed page; the first test reads the string ids "57" and "301",
     * serial 4 and segment "s9" back from the result intent, the ids as ints.
     */
    static CommentsOfSegmentActivity open() {
        return Robolectric.buildActivity(CommentsOfSegmentActivity.class,
                Pages.open(c -> SegmentCommentPage.open(c, "57", "301", "s9", 4, "The paragraph text", 2))).setup().get();
    }

    /** Send shows its word, a finger high. */
    static boolean sendShown(Activity page) {
        View send = page.findViewById(R.id.c1r);
        // The minimum is 48 dp in pixels: at density 2.0 the button must be at least 96 px high.
        return ShownText.in(send, "Send") && send.getHeight() >= 48 * page.getResources().getDisplayMetrics().density;
    }

    @Test
    public void paragraphCommentsShowTheTextAndHandTheCountBackOnClose() {
        // Taken before the page is built, so any Rx error that reaches no subscriber while the
        // page loads lands in this list, which is checked empty below.
        List<Throwable> crashes = Pages.undeliveredRxErrors();
        CommentsOfSegmentActivity page = open();

        assertEquals("The paragraph text", ((TextView) page.findViewById(R.id.contentTextView)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.segmentContentView).getVisibility());
        assertTrue(sendShown(page));
        // The failed load reports asynchronously, so the toast is waited for rather than read at
        // once.
        assertTrue(Pages.waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), crashes);

        // The top bar's two ways out show their words, a finger high; a touch on Close closes the list.
        View close = page.findViewById(R.id.closeButton), done = page.findViewById(R.id.sendButton);
        float finger = 48 * page.getResources().getDisplayMetrics().density;
        assertTrue(ShownText.in(close, "Close") && close.getHeight() >= finger);
        assertTrue(ShownText.in(done, "Done") && done.getHeight() >= finger);
        GenreDetailJobTest.touch(close);
        assertTrue(page.isFinishing());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(57, result.getIntExtra("contentId", 0));
        assertEquals(301, result.getIntExtra("episode_id", 0));
        assertEquals(4, result.getIntExtra("serial_no", 0));
        assertEquals("s9", result.getStringExtra("segment_id"));
        // The default -1 makes this check fail if count is missing; the other defaults, 0, differ
        // from each expected value.
        assertEquals(0, result.getIntExtra("count", -1));
    }

    @Test
    public void aCommentsDetailTakesTheListsHeightAndItsCloseIconClosesBoth() {
        CommentsOfSegmentActivity list = open();
        Comment comment = new Comment();
        comment.id = 7;
        list.adapter.listAdapter.dataSource.callback.onItemClick(list, comment, 0);
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(1001, opened.requestCode);

        SegmentCommentDetailActivity detail = Robolectric.buildActivity(SegmentCommentDetailActivity.class, new Intent(opened.intent)).setup().get();
        assertEquals(7, detail.getCommentId());
        // A positive height shows layout has run, so the equality below is not met by two zeros.
        int height = list.findViewById(R.id.b7n).getHeight();
        assertTrue(height > 0);
        assertEquals(height, detail.findViewById(R.id.cl_content).getLayoutParams().height);
        assertTrue(sendShown(detail));
        GenreDetailJobTest.touch(detail.navBar.getNavIcon2());
        assertTrue(detail.isFinishing());

        // Delivers the detail's result code and intent to the list as onActivityResult would.
        shadowOf(list).receiveResult(opened.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(list.isFinishing());
    }
}
