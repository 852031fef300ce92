package mobi.renvitec.community.audio.detailpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.nav.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomCommentJobTest {

    /**
     * The bottom comment sheet of a post (no page in the tree opens it: started with its
     * "post_id" extra): no comments load, the count reads 0, a comment that cannot be sent stays
     * typed, and the close icon closes the sheet.
     */
    @Test
    public void failedSendKeepsTheTypedCommentAndCloseCloses() {
        Intent intent = new Intent(Pages.app(), BottomCommentActivity.class).putExtra("post_id", "12");
        BottomCommentActivity page = Robolectric.buildActivity(BottomCommentActivity.class, intent).setup().get();
        assertEquals("12", page.getViewModel().getContentId());
        Pages.idleFor(2000);
        assertEquals(0, page.binding.recyclerView.getAdapter().getItemCount());
        assertEquals(page.getString(com.toon.novel.ease.R.string.ld, 0), page.binding.tvCommentCount.getText().toString());

        page.binding.commentEditText.setText("nice");
        page.binding.ivSend.performClick();
        Pages.idleFor(2000);
        assertEquals("nice", page.binding.commentEditText.getText().toString());

        page.binding.ivClose.performClick();
        assertTrue(page.isFinishing());
    }
}
