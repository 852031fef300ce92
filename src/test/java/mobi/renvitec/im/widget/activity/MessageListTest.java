package mobi.renvitec.im.widget.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.renvitec.im.InApp;

/** The message list, opened by its address (novelease://messages). */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {

    @Test
    public void theListOpensOfflineAndItsContactsButtonOpensTheContacts() {
        MessageListActivity page = InApp.open(MessageListActivity.class, "novelease://messages?tabType=2");
        assertEquals(2, page.tabType);
        // The list's tabs come from the server's common config: offline, its loading ends.
        Dialog loading = page.loadingDialog;
        assertTrue(loading.isShowing());
        InApp.waitFor(() -> !loading.isShowing());
        assertFalse(loading.isShowing());
        assertFalse(page.isFinishing());

        page.rightNavIcon.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ContractListActivity.class.getName(), next.getComponent().getClassName());
    }
}
