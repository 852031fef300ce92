package mobi.renvitec.im.widget.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.dialog2.InfoDialog;
import app.feed.sync.OpenConversationRunnable;
import app.nav.DeepLink;
import app.util2.PrefsUtil;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import mobi.renvitec.im.InApp;

/** Pages around one chat: the chat as a dialog, its settings, greetings, and the message repair. */
@RunWith(RobolectricTestRunner.class)
public class ChatPagesJobTest {

    /** A chat opened in dialog mode (a conversation link's dialog_mode) opens the dialog page on that conversation. */
    @Test
    public void dialogModeChatOpensTheDialogPageOnThatConversation() {
        Activity from = InApp.running();
        new OpenConversationRunnable("12_34", "Ann", 2, -1L, true, from).invoke();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(MessageDetailDialogActivity.class.getName(), next.getComponent().getClassName());
        MessageDetailDialogActivity chat = Robolectric.buildActivity(MessageDetailDialogActivity.class, next).setup().get();
        assertEquals("12_34", chat.targetId);
    }

    /** The chat settings (no page of the tree starts them) find the other user in the conversation id. */
    @Test
    public void chatSettingsTakeTheOtherUserAndLeaveBlockingOffUntilTheProfileLoads() {
        ChatSettingActivity page = InApp.open(ChatSettingActivity.class, "novelease://chat-setting?conversationId=x_12_34");
        assertEquals(12L, page.peerUserId);
        DeepLink.settle();
        assertFalse(page.binding.blockSwitch.isChecked());
    }

    /** The greetings page shows its no-data view while no interested users have loaded. */
    @Test
    public void greetingsShowTheNoDataViewOffline() {
        HelloFriendActivity page = InApp.start(HelloFriendActivity.class, new Intent(DeepLink.app(), HelloFriendActivity.class));
        DeepLink.settle();
        assertEquals(View.VISIBLE, page.binding.pageNoDataLayout.getRoot().getVisibility());
        assertEquals(0, page.getFriendAdapter().getItemCount());
    }

    /**
     * Repairing messages asks first; a confirmed repair runs with the start button disabled. A page
     * that cannot be fetched ends the fetch, so offline it ends at once, complete (the bar full).
     */
    @Test
    public void messageRepairAsksFirstAndRunsToTheEnd() {
        PrefsUtil.putString("ACCESS_TOKEN", "t");
        MessageFixActivity page = InApp.start(MessageFixActivity.class, new Intent(DeepLink.app(), MessageFixActivity.class));
        page.binding.startFix.performClick();
        InfoDialog ask = (InfoDialog) ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.ba6), ask.messageView.getText().toString());
        // The dialog's view named negativeButton carries the confirming text.
        assertEquals(page.getString(R.string.brp), ask.negativeButton.getText().toString());
        ask.negativeButton.performClick();
        assertFalse(page.binding.startFix.isEnabled());
        DeepLink.await(() -> page.binding.startFix.isEnabled());
        assertTrue(page.binding.startFix.isEnabled());
        assertEquals(100, page.binding.progressBar.getProgress());
        assertEquals(View.VISIBLE, page.binding.completeMsg.getVisibility());
    }
}
