/*
 * Reaches the member-removal page from an owner's members page, whose inviteButton starts it. It
 * feeds two members into the adapter by hand, ticks one and asks to remove it, and expects the
 * removal to fail.
 */
package mobi.renvitec.im.widget.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.chat.model.ParticipantsResponse;
import mobi.renvitec.im.InApp;

/** Removing members of a group chat, as its members page opens it (its Edit button). */
@RunWith(RobolectricTestRunner.class)
public class GroupParticipantDeleteJobTest {

    @Test
    public void tickingAMemberOffersRemovalAndARemovalTheServerCannotTakeShowsFailed() {
        // Role 1 and invites not disabled, the owner case; the intent this page starts carries
        // "g7" and role 1 on to the removal page.
        MessageGroupParticipantsActivity members = GroupParticipantsTest.open(1, 0);
        members.inviteButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent link = shadowOf(members).getNextStartedActivity();
        MessageGroupParticipantDeleteActivity page = InApp.start(MessageGroupParticipantDeleteActivity.class, link);
        assertEquals("Remove members", page.titleView2.getText().toString());
        assertEquals("g7", page.conversationId);
        assertEquals(1, page.role);

        // The first page of members (offline it fails; then the server's page comes in).
        InApp.waitFor(() -> !page.adapter.loadingAdapter.visible);
        // Two members in order, Ann (id 12) and Bo (id 34), so Bo should land as the list's child
        // at index 1.
        page.adapter.handleResult(JSON.parseObject(
                "{\"data\":[{\"id\":12,\"nickname\":\"Ann\"},{\"id\":34,\"nickname\":\"Bo\"}]}",
                ParticipantsResponse.class), false);
        shadowOf(Looper.getMainLooper()).idle();
        View row = page.messageList.getChildAt(1);
        assertEquals("Bo", ((TextView) row.findViewById(R.id.bgx)).getText().toString());

        // Ticking Bo shows the input view and appends the count of ticked members, "(1)", to the
        // subtitle; the selected member is the one with id 34.
        row.performClick();
        assertEquals(View.VISIBLE, page.inputView.getVisibility());
        assertEquals(page.getString(R.string.ann) + "(1)", page.subtitleView.getText().toString());
        assertEquals(34, page.adapter.getSelectedMembers().get(0).id);

        page.subtitleView.performClick();
        InApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(page.getString(R.string.a5f), ShadowToast.getTextOfLatestToast());
        // After the failure the loading view is hidden again and the page stays open.
        assertEquals(View.GONE, page.loadingView.getVisibility());
        assertFalse(page.isFinishing());
    }
}
