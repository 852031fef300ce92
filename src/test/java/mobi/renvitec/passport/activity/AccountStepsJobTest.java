/*
 * Drives two passport flows. The forgot-password flow goes from email sign-in to
 * FindPassWordActivity, whose email step gives way to the code step, which sends a code request
 * the log must show. The other two tests build LoginDialogFragmentContainerActivity and check that
 * it finishes when its LoginDialogFragment is dismissed, or when a SwitchState(true) event arrives
 * while the page is stopped. Each dialog test sets up the Facebook SDK before building the page,
 * and all three share one ApiStandIn for the class.
 */
package mobi.renvitec.passport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import account.LoginDialogFragment;
import account.LoginHomeFragment;
import app.nav.DeepLink;
import app.nav.Pages;
import com.facebook.FacebookSdk;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;
import mobi.renvitec.passport.fragment.LoginDialogFragmentContainerActivity;
import model.state.SwitchState;
import org.greenrobot.eventbus.EventBus;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

@RunWith(RobolectricTestRunner.class)
public class AccountStepsJobTest {

    /**
     * Shared by all three tests; only the forgot-password test reads its log.
     */
    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /**
     * Email sign-in's "forgot password" opens the find-password page on its first step, the email;
     * continue moves to the code step, which shows that email and asks the stand-in for its code.
     */
    @Test
    public void forgotPasswordTakesTheEmailThenAsksForItsCode() {
        EmailSignInActivity signIn = DeepLink.open(EmailSignInActivity.class, "novelease://email-sign-in");
        signIn.findViewById(R.id.ai2).performClick();
        // The ai2 click only starts an intent, so the find-password page is built by hand from it.
        Intent next = DeepLink.started(FindPassWordActivity.class);
        FindPassWordActivity page = Robolectric.buildActivity(FindPassWordActivity.class, next)
                .setup().get();
        // The first step sits in the aif container and is the EmailSignInFragment from app.auth.
        Fragment step = page.getSupportFragmentManager().findFragmentById(R.id.aif);
        assertTrue(step instanceof app.auth.EmailSignInFragment);
        assertTrue(step.isVisible());

        ((EditText) step.requireView().findViewById(R.id.a9w)).setText("reader@example.com");
        step.requireView().findViewById(R.id.xr).performClick();
        // The code step is looked up by its tag, GetCodeFragment, and polled until it is visible,
        // since the switch does not happen on the same turn as the click.
        assertTrue(Pages.waitFor(() -> {
            Fragment code = page.getSupportFragmentManager().findFragmentByTag("GetCodeFragment");
            return code != null && code.isVisible();
        }));
        // The email step is hidden once the code step shows, not merely covered by it.
        assertFalse(step.isVisible());
        View code = page.getSupportFragmentManager().findFragmentByTag("GetCodeFragment").requireView();
        assertEquals("reader@example.com", ((TextView) code.findViewById(R.id.a9z)).getText().toString());
        // The code field says what goes in it.
        assertEquals(page.getString(R.string.a39), ((EditText) code.findViewById(R.id.vg)).getHint().toString());

        code.findViewById(R.id.ajk).performClick();
        // ajk turning disabled marks that the send went out, so the log is checked only after it.
        assertTrue(Pages.waitFor(() -> !code.findViewById(R.id.ajk).isEnabled()));
        // The leading space in " email=" matches the field itself, not a longer field name that
        // ends in email.
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/VerificationCode/send ")
                && l.contains(" email=reader@example.com")));
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(page.findViewById(R.id.ld), "Back"));
        assertTrue(page.isFinishing());
    }

    /** The sign-in dialog page shows the sign-in options; closing the dialog ends the page. */
    @Test
    public void signInDialogPageEndsWithItsDialog() {
        FacebookSdk.setApplicationId("1");
        FacebookSdk.setClientToken("t");
        // An application id and client token are set before sdkInitialize, which runs before setup
        // builds the dialog with its sign-in options.
        FacebookSdk.sdkInitialize(Pages.app());
        ActivityController<LoginDialogFragmentContainerActivity> controller = Robolectric.buildActivity(
                LoginDialogFragmentContainerActivity.class,
                new Intent(Pages.app(), LoginDialogFragmentContainerActivity.class)).setup();
        LoginDialogFragmentContainerActivity page = controller.get();
        DialogFragment dialog = null;
        // The dialog is found by type among the page's fragments; if none is there, dialog stays
        // null and the next line fails with a NullPointerException.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginDialogFragment) dialog = (DialogFragment) f;
        }
        // The dialog's own aif container holds LoginHomeFragment as its first content.
        assertTrue(dialog.getChildFragmentManager().findFragmentById(R.id.aif) instanceof LoginHomeFragment);
        dialog.dismiss();
        // The looper runs for 100 ms so work queued by the dismissal happens before the check.
        Pages.idleFor(100);
        assertTrue(page.isFinishing());
    }

    /** A sign-in that completes while the dialog page is stopped still closes it and ends the page. */
    @Test
    public void signInWhileStoppedEndsTheDialogPage() {
        FacebookSdk.setApplicationId("1");
        FacebookSdk.setClientToken("t");
        FacebookSdk.sdkInitialize(Pages.app());
        ActivityController<LoginDialogFragmentContainerActivity> controller = Robolectric.buildActivity(
                LoginDialogFragmentContainerActivity.class,
                new Intent(Pages.app(), LoginDialogFragmentContainerActivity.class)).setup();
        // Pausing and then stopping leaves the page stopped but not destroyed, the state in which
        // the event must still end it.
        controller.pause().stop();
        // The event goes through the default EventBus, the same bus the page is expected to listen
        // on.
        EventBus.getDefault().post(new SwitchState(true));
        Pages.idleFor(100);
        assertTrue(controller.get().isFinishing());
    }
}
