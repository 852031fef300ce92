/*
 * Opens the send page by its link with the given query, then checks two cases. With a zero
 * balance, an amount above it opens no dialog and leaves the page open. A link without
 * conversationId finishes the page at once.
 */
package mobi.renvitec.im.widget.treasurebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import exchange.ExchangeFragment;
import mobi.renvitec.im.InApp;

/** Sending a treasure box into a chat, opened by the chat's /send link. */
@RunWith(RobolectricTestRunner.class)
public class TreasureBoxSendTest {

    /**
     * The query follows "send?", so "conversationId=77&groupSize=3" gives both values.
     */
    static TreasureBoxSendActivity open(String query) {
        return InApp.open(TreasureBoxSendActivity.class, "exampleapp://treasure-box/send?" + query);
    }

    @Test
    public void aBoxBeyondTheBalanceIsNotSent() {
        TreasureBoxSendActivity page = open("conversationId=77&groupSize=3");
        // Signed out, the balance is 0 and only the points page is offered.
        assertEquals(View.GONE, page.findViewById(R.id.c9l).getVisibility());
        ViewPager pager = page.findViewById(R.id.d3r);
        assertEquals(1, pager.getAdapter().getCount());
        ExchangeFragment points = (ExchangeFragment) page.getSupportFragmentManager().getFragments().get(0);
        assertEquals("0", points.remainingView.getText().toString());
        // The count field's hint matches the link's groupSize, here 3.
        assertEquals("3", points.countEditText.getHint().toString());

        points.amountEditText.setText("10");
        points.countEditText.setText("3");
        page.findViewById(R.id.ara).performClick();
        // Running the main looper dry lets any dialog that the click posted show before the null
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aLinkWithoutItsConversationClosesThePage() {
        // With groupSize present but no conversationId, the page is already finishing once opened.
        assertTrue(open("groupSize=3").isFinishing());
    }
}
