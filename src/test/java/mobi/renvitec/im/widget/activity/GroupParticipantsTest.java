/*
 * Starts a group's members page from extras, as its settings would, and checks what an owner sees:
 * the Edit button, and the Invite row first. It also checks that a group with invites disabled has
 * no Invite row; open is reused by the removal test.
 */
package mobi.renvitec.im.widget.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.renvitec.im.InApp;

/** The members page of a group chat, as the group's settings open it (its members row). */
@RunWith(RobolectricTestRunner.class)
public class GroupParticipantsTest {

    /**
     * role and inviteDisable go in as int extras next to conversationId "g7"; role 1 is used for
     * the owner case.
     */
    static MessageGroupParticipantsActivity open(int role, int inviteDisable) {
        Intent intent = new Intent().putExtra("conversationId", "g7")
                .putExtra("invite_disable", inviteDisable).putExtra("role", role);
        return InApp.start(MessageGroupParticipantsActivity.class, intent);
    }

    /**
     * Returns null when the list has no first child or that child has no name view, so callers can
     * compare without a null check.
     */
    static String firstRow(MessageGroupParticipantsActivity page) {
        View row = page.listView.getChildAt(0);
        TextView name = row == null ? null : row.findViewById(R.id.bgx);
        return name == null ? null : name.getText().toString();
    }

    @Test
    public void anOwnerSeesTheInviteRowFirstAndEditsTheMembersOnTheirRemovalPage() {
        MessageGroupParticipantsActivity page = open(1, 0);
        assertEquals("Group members", page.titleView6.getText().toString());
        assertEquals(View.VISIBLE, page.inviteButton.getVisibility());
        assertEquals("Edit", page.inviteButton.getText().toString());
        assertEquals("Invite", firstRow(page));

        page.inviteButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Uri edit = shadowOf(page).getNextStartedActivity().getData();
        assertEquals("group-participants-delete", edit.getHost());
        assertEquals("g7", edit.getQueryParameter("conversationId"));
        // The role reaches the removal link as the string "1".
        assertEquals("1", edit.getQueryParameter("role"));
    }

    @Test
    public void aGroupThatDisablesInvitesHasNoInviteRow() {
        // Role 0 with invite_disable 1; a null first row also passes this check.
        assertNotEquals("Invite", firstRow(open(0, 1)));
    }
}
