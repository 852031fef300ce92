/*
 * Opens the chat-choose page by its link through InApp, which starts a plain activity first. It
 * checks the title, the error view after a failed first load, and the loading dialog that a retry
 * brings up.
 */
package mobi.renvitec.im.widget.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.renvitec.im.InApp;

/** Choosing a friend to share with (the chat-choose page that a share to chat opens). */
@RunWith(RobolectricTestRunner.class)
public class ChatChooseTest {

    @Test
    public void offlineTheFirstPageShowsTheErrorViewAndItsRetryLoadsAgain() {
        ChatChooseActivity page = InApp.open(ChatChooseActivity.class, "novelease://chat-choose");
        assertEquals(page.getString(R.string.b7e), page.titleView.getText().toString());
        View error = page.findViewById(R.id.bki);
        // InApp.waitFor just returns after its 10 s limit, so the next line asserts the visibility
        // again.
        InApp.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertNull(page.loadingDialog);

        page.findViewById(R.id.bkj).performClick();
        assertTrue(page.loadingDialog.isShowing());
    }
}
