package mobi.renvitec.passport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import account.LoginDialogFragment;
import account.LoginHomeFragment;
import app.nav.DeepLink;
import app.nav.Pages;
import com.facebook.FacebookSdk;
import com.toon.novel.ease.R;
import mobi.renvitec.passport.fragment.LoginDialogFragmentContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountStepsJobTest {

    /** Email sign-in's "forgot password" opens the find-password page on its first step. */
    @Test
    public void forgotPasswordOpensFindPasswordOnItsFirstStep() {
        EmailSignInActivity signIn = DeepLink.open(EmailSignInActivity.class, "novelease://email-sign-in");
        signIn.findViewById(R.id.ai2).performClick();
        Intent next = DeepLink.started(FindPassWordActivity.class);
        FindPassWordActivity page = Robolectric.buildActivity(FindPassWordActivity.class, next)
                .setup().get();
        Fragment step = page.getSupportFragmentManager().findFragmentById(R.id.aif);
        assertEquals("EmailSignInFragment", step.getTag());
        assertTrue(step.isVisible());
    }

    /**
     * The interest page (settings' link): offline its list says the network failed; confirming
     * tries to save, fails and leaves the page open.
     */
    @Test
    public void interestsTellAFailedLoadAndAFailedSave() {
        DorroLiaInterestSettingActivity page = Robolectric.buildActivity(
                DorroLiaInterestSettingActivity.class, Pages.open("novelease://dorrolia-interest"))
                .setup().get();
        assertTrue(Pages.waitFor(() -> ShadowToast.shownToastCount() == 1));
        assertEquals(page.getString(R.string.network_error_and_retry), ShadowToast.getTextOfLatestToast());
        page.binding.confirmButton.performClick();
        assertTrue(Pages.waitFor(() -> ShadowToast.shownToastCount() == 2));
        assertFalse(page.isFinishing());
    }

    /** The sign-in dialog page shows the sign-in options; closing the dialog ends the page. */
    @Test
    public void signInDialogPageEndsWithItsDialog() {
        FacebookSdk.setApplicationId("1");
        FacebookSdk.setClientToken("t");
        FacebookSdk.sdkInitialize(Pages.app());
        ActivityController<LoginDialogFragmentContainerActivity> controller = Robolectric.buildActivity(
                LoginDialogFragmentContainerActivity.class,
                new Intent(Pages.app(), LoginDialogFragmentContainerActivity.class)).setup();
        LoginDialogFragmentContainerActivity page = controller.get();
        DialogFragment dialog = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginDialogFragment) dialog = (DialogFragment) f;
        }
        assertTrue(dialog.getChildFragmentManager().findFragmentById(R.id.aif) instanceof LoginHomeFragment);
        dialog.dismiss();
        Pages.idleFor(100);
        assertTrue(page.isFinishing());
    }
}
