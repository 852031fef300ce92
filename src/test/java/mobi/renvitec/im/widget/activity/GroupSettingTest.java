package mobi.renvitec.im.widget.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import mobi.renvitec.im.InApp;

/** The settings of a group chat: no page of the tree starts it; it reads conversationId from its data. */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingTest {

    static String question(MessageGroupSettingActivity page, int button) {
        page.findViewById(button).performClick();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void clearingTheHistoryAsksFirstAndThenSaysSo() {
        MessageGroupSettingActivity page = InApp.open(MessageGroupSettingActivity.class, "novelease://group-setting?conversationId=g7");
        assertEquals("Clear the chat history?", question(page, R.id.us));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.an_), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheGroupAsksAboutLeaving() {
        MessageGroupSettingActivity page = InApp.open(MessageGroupSettingActivity.class, "novelease://group-setting?conversationId=g7");
        assertEquals("Are you sure you want to leave this group?", question(page, R.id.bq7));
    }
}
