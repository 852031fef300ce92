package app.contribution.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.comic.model.RoleListResponse;
import app.nav.Pages;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.nav.NavBarWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The role avatar library, as the dialogue novel's avatar picker opens it (with the work's
 * language): offline the role groups show the no-data view; a picked group opens its avatars
 * (request 1003), and the avatar confirmed there goes back through the library to the picker
 * (1004, then 1002).
 */
@RunWith(RobolectricTestRunner.class)
public class RoleAvatarJobTest {

    @Test
    public void aConfirmedAvatarGoesBackToThePicker() {
        ActivityController<RoleManagementActivity> library = Robolectric.buildActivity(RoleManagementActivity.class,
                new Intent(Pages.app(), RoleManagementActivity.class).putExtra("KEY_ORIGINAL_LANGUAGE", 2)).setup();
        RoleManagementActivity roles = library.get();
        assertTrue(Pages.waitFor(() -> roles.getPlaceholderView() != null
                && roles.getPlaceholderView().getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, roles.loadingView.getVisibility());

        RoleListResponse.RoleGroup group = new RoleListResponse.RoleGroup();
        group.id = 7;
        group.subject = "Knights";
        new SubjectPickListener(roles).onRoleGroupSelected(group);
        Intent subjectIntent = shadowOf(roles).getNextStartedActivityForResult().intent;
        SubjectActivity subject = Robolectric.buildActivity(SubjectActivity.class, subjectIntent).setup().get();
        assertEquals(7, subject.getSubjectId());
        assertEquals("Knights", ((NavBarWrapper) subject.findViewById(R.id.bfz)).getTitleView().getText().toString());

        RoleListResponse.RoleProfile avatar = new RoleListResponse.RoleProfile();
        avatar.url = "https://example.com/knight.png";
        new AvatarSelectListener(subject).onItemSelected(avatar);
        ((NavBarWrapper) subject.findViewById(R.id.bfz)).getActionTv().performClick();
        assertTrue(subject.isFinishing());
        assertEquals(1004, shadowOf(subject).getResultCode());

        shadowOf(roles).receiveResult(subjectIntent, 1004, shadowOf(subject).getResultIntent());
        assertTrue(roles.isFinishing());
        assertEquals(1002, shadowOf(roles).getResultCode());
        RoleListResponse.RoleProfile sent = (RoleListResponse.RoleProfile)
                shadowOf(roles).getResultIntent().getSerializableExtra("KEY_SELECTED_AVATAR");
        assertEquals(avatar.url, sent.url);
    }
}
