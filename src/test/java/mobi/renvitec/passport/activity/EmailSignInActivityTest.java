package mobi.renvitec.passport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.toon.novel.ease.R;

import app.core2.UserManager;
import app.nav.DeepLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Email sign-in (novelease://email-sign-in?account=, as the sign-in page's email option opens it). */
@RunWith(RobolectricTestRunner.class)
public class EmailSignInActivityTest {

    @Test
    public void prefillsTheAccountRefusesABlankPasswordAndStaysSignedOutWhenTheServerFails() {
        EmailSignInActivity page = DeepLink.open(EmailSignInActivity.class, "novelease://email-sign-in?account=ann@example.com");
        TextView email = page.findViewById(R.id.a9w);
        assertEquals("ann@example.com", email.getText().toString());

        page.findViewById(R.id.xr).performClick();
        assertEquals("Please fill in all fields", ShadowToast.getTextOfLatestToast());

        ((TextView) page.findViewById(R.id.bl0)).setText("secret");
        page.findViewById(R.id.xr).performClick();
        DeepLink.await(() -> ShadowToast.shownToastCount() > 1);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(UserManager.isLoggedIn());
        assertFalse(page.isFinishing());
    }

    @Test
    public void signUpLinkOpensEmailSignUp() {
        EmailSignInActivity page = DeepLink.open(EmailSignInActivity.class, "novelease://email-sign-in");
        page.findViewById(R.id.bsl).performClick();
        DeepLink.started(EmailSignUpActivity.class);
    }
}
