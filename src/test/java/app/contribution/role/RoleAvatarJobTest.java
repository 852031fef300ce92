/*
 * Runs RoleManagementActivity and SubjectActivity one after another under Robolectric, which does
 * not start or return between activities, so the test takes each recorded start intent and result
 * by hand and feeds them to the next step.
 */
package app.contribution.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.comic.model.RoleListResponse;
import app.nav.Pages;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.nav.NavBarWrapper;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

/**
 * The role avatar library, as the dialogue novel's avatar picker opens it (with the work's
 * language): the role groups of the stand-in (contributionDialogues/defaultAvatars); a tapped group
 * opens its avatars (request 1003), and the avatar confirmed there goes back through the library
 * to the picker (1004, then 1002).
 */
@RunWith(RobolectricTestRunner.class)
public class RoleAvatarJobTest {

    /**
     * As a class rule it is set up once, before any activity in the class is built.
     */
    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @Test
    public void aConfirmedAvatarGoesBackToThePicker() {
        // The language extra goes on the starting intent; setup() runs the activity through
        // create, start and resume.
        RoleManagementActivity roles = Robolectric.buildActivity(RoleManagementActivity.class,
                new Intent(Pages.app(), RoleManagementActivity.class).putExtra("KEY_ORIGINAL_LANGUAGE", 2)).setup().get();
        // The group list fills asynchronously, so waitFor polls until exactly one row is laid out;
        // assertTrue fails if that never happens.
        assertTrue(Pages.waitFor(() -> roles.roleRecyclerView.getChildCount() == 1));
        assertEquals("Knights", ((TextView) roles.roleRecyclerView.getChildAt(0).findViewById(R.id.role_group_subject)).getText().toString());

        roles.roleRecyclerView.getChildAt(0).performClick();
        // The tap only records the intent it was started for result with, and the subject page is
        // built from that intent.
        Intent subjectIntent = shadowOf(roles).getNextStartedActivityForResult().intent;
        SubjectActivity subject = Robolectric.buildActivity(SubjectActivity.class, subjectIntent).setup().get();
        assertEquals(7, subject.getSubjectId());
        RecyclerView avatars = subject.findViewById(R.id.bxm);
        assertTrue(Pages.waitFor(() -> avatars.getChildCount() == 2));

        avatars.getChildAt(1).performClick();
        GenreDetailJobTest.touch(((NavBarWrapper) subject.findViewById(R.id.bfz)).getActionTv());
        assertTrue(subject.isFinishing());
        assertEquals(1004, shadowOf(subject).getResultCode());

        // receiveResult delivers the subject's result as onActivityResult would, matching the
        // request code through the intent that started the subject.
        shadowOf(roles).receiveResult(subjectIntent, 1004, shadowOf(subject).getResultIntent());
        assertTrue(roles.isFinishing());
        assertEquals(1002, shadowOf(roles).getResultCode());
        // The returned avatar is a Serializable RoleProfile, the one in the second avatar row that
        // was tapped.
        RoleListResponse.RoleProfile sent = (RoleListResponse.RoleProfile)
                shadowOf(roles).getResultIntent().getSerializableExtra("KEY_SELECTED_AVATAR");
        assertEquals("Dame Wren", sent.name);
        // Only the path suffix is checked, so the host the URL points to does not matter.
        assertTrue(sent.url.endsWith("/files/cover-101.png"));
    }
}
