package mobi.renvitec.im.widget.treasurebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import app.nav.DeepLink;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mobi.renvitec.im.InApp;

/** The openings of a treasure box (the /detail link its opening page starts) and the floating info card. */
@RunWith(RobolectricTestRunner.class)
public class TreasureBoxDetailJobTest {
    static final String BOX = "{\"id\":\"5\",\"title\":\"Lucky box\",\"desc\":\"From Ann\",\"type\":1}";

    static boolean loading(TreasureBoxDetailActivity page) {
        return page.loadingDialog != null && page.loadingDialog.isShowing();
    }

    /** The detail shows the box; offline no openings load, and a thank-you that fails says so. */
    @Test
    public void detailShowsTheBoxAndAFailedThankYouSaysSo() {
        TreasureBoxDetailActivity page = DeepLink.open(TreasureBoxDetailActivity.class,
                "exampleapp://treasure-box/detail?conversationId=77&treasure_info=" + Uri.encode(BOX));
        assertEquals("5", page.treasureBoxId);
        assertEquals("77", page.conversationId);
        assertEquals("Lucky box", ((TextView) page.findViewById(R.id.cfx)).getText().toString());
        assertEquals("From Ann", ((TextView) page.findViewById(R.id.cfr)).getText().toString());
        DeepLink.await(() -> !loading(page));
        assertEquals(0, page.detailAdapter.getItemCount());

        page.findViewById(R.id.caf).performClick();
        assertTrue(page.loadingDialog.isShowing());
        // Not just any toast: the page's "another language" toast from its opening is already there.
        DeepLink.await(() -> !loading(page));
        assertEquals(page.getString(R.string.a5f), ShadowToast.getTextOfLatestToast());
        assertFalse(loading(page));
    }

    /** The floating info card shows the title and text of its link and closes on its button. */
    @Test
    public void floatingInfoShowsItsTextAndCloses() {
        Intent intent = new Intent(DeepLink.app(), FloatingInfoActivity.class)
                .setData(Uri.parse("novelease://treasure-box?title=Rules&content=Open%20within%20a%20day"));
        FloatingInfoActivity page = InApp.start(FloatingInfoActivity.class, intent);
        assertEquals("Rules", ((TextView) page.findViewById(R.id.arf)).getText().toString());
        assertEquals("Open within a day", ((TextView) page.findViewById(R.id.arc)).getText().toString());
        page.findViewById(R.id.v6).performClick();
        assertTrue(page.isFinishing());
    }
}
