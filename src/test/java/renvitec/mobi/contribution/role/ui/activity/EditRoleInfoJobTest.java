package renvitec.mobi.contribution.role.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import app.nav.Pages;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.nav.NavBarWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A role's info editor (?roleId=): it asks for that role; offline the loading ends without one;
 * the introduction counts its characters, and with no role loaded there is nothing to send, so
 * save closes the page with RESULT_OK at once.
 */
@RunWith(RobolectricTestRunner.class)
public class EditRoleInfoJobTest {

    @Test
    public void countsTheIntroductionAndSaveCloses() {
        Intent intent = Pages.open(caller -> caller.startActivity(new Intent(caller, ContributionEditRoleInfoActivity.class)
                .setData(Uri.parse("novelease://role-info?roleId=4"))));
        ContributionEditRoleInfoActivity page = Robolectric.buildActivity(
                ContributionEditRoleInfoActivity.class, intent).setup().get();
        assertEquals(4, page.getRoleInfoViewModel().getCharacterId());
        assertTrue(Pages.waitFor(() -> Boolean.FALSE.equals(page.getRoleInfoViewModel().getLoading().getValue())));

        page.etIntroduction.setText("Brave");
        assertEquals("5", ((TextView) page.findViewById(R.id.cvc)).getText().toString());

        assertFalse(page.isFinishing());
        ((NavBarWrapper) page.findViewById(R.id.bfz)).getSubActionTv().performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
