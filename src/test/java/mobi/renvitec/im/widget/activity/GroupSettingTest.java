package mobi.renvitec.im.widget.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;

import app.core2.UserManager;
import app.nav.Screen;
import app.nav.ShownText;
import app.util2.PrefsUtil;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import mobi.renvitec.im.InApp;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

/** The settings of a group chat: no page of the tree starts it; it reads conversationId from its data. */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /**
     * The group's settings show its name and notice from the stand-in; the row that opens the
     * group-background link hands that page the group id.
     */
    @Test
    public void showsTheGroupAndItsBackgroundLinkCarriesTheGroup() {
        PrefsUtil.putString("ACCESS_TOKEN", "token-900");
        MessageGroupSettingActivity page = InApp.open(MessageGroupSettingActivity.class, "novelease://group-setting?conversationId=g7");
        InApp.waitFor(() -> "Reading Club Chat".equals(((TextView) page.findViewById(R.id.all)).getText().toString()));
        assertEquals("Reading Club Chat", ((TextView) page.findViewById(R.id.all)).getText().toString());
        assertEquals("Chapter two on Friday", ((TextView) page.findViewById(R.id.a50)).getText().toString());
        assertEquals("Group promotion", ((TextView) page.findViewById(R.id.alo)).getText().toString());
        assertEquals("Mute notifications", ((TextView) page.findViewById(R.id.bh8)).getText().toString());
        assertEquals("Approval to join", ((TextView) page.findViewById(R.id.jj)).getText().toString());
        assertEquals("Pin to top", ((TextView) page.findViewById(R.id.c6z)).getText().toString());

        // The alk row's click starts the group-background link; the looper is idled so anything
        // the click posted has run before the started intent is read.
        page.findViewById(R.id.alk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("group-background", next.getData().getHost());
        // The background page built from that intent must read conversationId "g7", the same group
        // as the settings link.
        MessageGroupSetBackGroundActivity background = InApp.start(MessageGroupSetBackGroundActivity.class, next);
        assertEquals("g7", background.conversationId);
    }

    /**
     * The owner's settings of a writers' group (type 3) show its member strip, each member's
     * avatar over the name in a cell a finger's height: a touch on Leo Park's avatar opens his page.
     * Its members link row opens the members page by the group-participants link, which lists
     * that group's members.
     */
    @Test
    public void anOwnersMembersLinkListsTheGroupsMembers() {
        // Saving the signed-in reader's id makes the current user the one this test treats as g8's
        // owner.
        UserManager.saveUserId(SignedInReader.ID);
        PrefsUtil.putString("ACCESS_TOKEN", "token-900");
        MessageGroupSettingActivity page = InApp.open(MessageGroupSettingActivity.class, "novelease://group-setting?conversationId=g8");
        List<String> strip = Screen.waitForTexts(page.memberGrid, List.of("Invite", "Leo Park"));
        assertTrue(strip.toString(), strip.containsAll(List.of("Invite", "Leo Park")));
        View cell = Screen.row(page.memberGrid, "Leo Park");
        View avatar = cell.findViewById(R.id.amt);
        // 48 dp in pixels: at density 1.0 that is 48 px, at 2.0 it is 96 px. The cell must be at
        // least that high, the avatar at least half the cell, and Screen.whole must hold for the
        // avatar.
        float finger = 48 * page.getResources().getDisplayMetrics().density;
        assertTrue("cell " + cell.getHeight() + " px high, avatar " + avatar.getWidth() + "x" + avatar.getHeight(),
                cell.getHeight() >= finger && avatar.getHeight() >= cell.getHeight() / 2 && Screen.whole(avatar));
        GenreDetailJobTest.touch(avatar);
        Intent profile = shadowOf(page).getNextStartedActivity();
        assertEquals("user-center", profile.getData().getHost());
        // The profile link carries Leo Park's user id as the string "906".
        assertEquals("906", profile.getData().getQueryParameter("userId"));

        // The members link row d_ may not be shown at first, so the test waits for it before
        // touching it.
        InApp.waitFor(() -> page.findViewById(R.id.d_).isShown());
        GenreDetailJobTest.touch(page.findViewById(R.id.d_));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("group-participants", next.getData().getHost());
        MessageGroupParticipantsActivity members = InApp.start(MessageGroupParticipantsActivity.class, next);
        InApp.waitFor(() -> ShownText.in(members, "Leo Park"));
        assertTrue(ShownText.in(members, "Leo Park"));
        // Undoes the session saved at the start of this test.
        UserManager.clearSession();
    }

    /**
     * Clicks the given button and returns the message of the latest AlertDialog, so each confirm
     * question can be compared as plain text.
     */
    static String question(MessageGroupSettingActivity page, int button) {
        page.findViewById(button).performClick();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void clearingTheHistoryAsksFirstAndThenSaysSo() {
        MessageGroupSettingActivity page = InApp.open(MessageGroupSettingActivity.class, "novelease://group-setting?conversationId=g7");
        assertEquals("Clear the chat history?", question(page, R.id.us));
        // Confirming with the positive button, then idling the main looper, is what lets the
        // clearing finish and show its toast string an_.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.an_), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheGroupAsksAboutLeaving() {
        MessageGroupSettingActivity page = InApp.open(MessageGroupSettingActivity.class, "novelease://group-setting?conversationId=g7");
        // Only the question is checked; the leave is never confirmed.
        assertEquals("Are you sure you want to leave this group?", question(page, R.id.bq7));
    }
}
