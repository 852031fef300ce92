package mobi.renvitec.im.widget.activity;

import static mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.nav.DeepLink;
import app.nav.Pages;
import app.nav.Screen;

/** Inviting friends to a group chat from its members page (its Invite row). */
@RunWith(RobolectricTestRunner.class)
public class GroupInviteJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    @Test
    public void twoTickedFriendsAreInvitedToTheGroup() {
        MessageGroupParticipantsActivity members = DeepLink.open(MessageGroupParticipantsActivity.class,
                "novelease://group-participants?conversationId=g7");
        assertTrue(Screen.frames(() -> Screen.row(members.listView, "Invite") != null));
        Pages.freshTap();
        touch(Screen.row(members.listView, "Invite"));
        MessageGroupInviteActivity page = Robolectric.buildActivity(MessageGroupInviteActivity.class,
                DeepLink.started(MessageGroupInviteActivity.class)).setup().get();

        // Waits for Sara Quinn, the later of the two friends tapped, before touching either row.
        assertTrue(Screen.frames(() -> Screen.row(page.getWindow().getDecorView(), "Sara Quinn") != null));
        touch(Screen.row(page.getWindow().getDecorView(), "Mira Vale"));
        touch(Screen.row(page.getWindow().getDecorView(), "Sara Quinn"));
        touch(page.submitButton);

        assertTrue(Pages.waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("Invitation sent", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        // The logged request must carry both ids joined in the order "904,905" and the group id
        // from the link, "g7"; any line of the log may match.
        assertTrue(api.log().toString(), api.log().stream().anyMatch(l -> l.startsWith("POST /api/feeds/invite ")
                && l.contains("user_ids=904,905") && l.contains("conversation_id=g7")));
    }
}
