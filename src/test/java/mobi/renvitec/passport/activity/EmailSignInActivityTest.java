/*
 * Drives the email sign-in page from its deep link. The account query parameter fills the email
 * field, and a blank password is refused with a toast. A filled password posts loginEmail and
 * stores the answer's token, id and name in UserManager and the last-login info in PrefsUtil
 * before the page finishes. A second test checks that the sign-up link starts EmailSignUpActivity.
 */
package mobi.renvitec.passport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import app.core2.UserManager;
import app.nav.DeepLink;
import app.util2.PrefsUtil;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Email sign-in (novelease://email-sign-in?account=, as the sign-in page's email option opens it). */
@RunWith(RobolectricTestRunner.class)
public class EmailSignInActivityTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @Test
    public void refusesABlankPasswordThenSignsInAndStoresTheUserOfTheAnswer() {
        EmailSignInActivity page = DeepLink.open(EmailSignInActivity.class, "novelease://email-sign-in?account=reader@example.com");
        TextView email = page.findViewById(R.id.a9w);
        assertEquals("reader@example.com", email.getText().toString());
        // The fields, links and button stand one under another (they lay on one another at the top).
        int[] order = {R.id.am4, R.id.a9w, R.id.bl0, R.id.ai2, R.id.xr, R.id.bsl};
        // Each view must end at or above the top of the next one; with six ids that makes five
        // checks, running from index 1 to 5.
        for (int i = 1; i < order.length; i++) {
            assertTrue(page.findViewById(order[i - 1]).getBottom() <= page.findViewById(order[i]).getTop());
        }

        // With the password field still empty, the click only shows the toast.
        page.findViewById(R.id.xr).performClick();
        assertEquals("Please fill in all fields", ShadowToast.getTextOfLatestToast());

        ((TextView) page.findViewById(R.id.bl0)).setText("secret");
        page.findViewById(R.id.xr).performClick();
        // Sign-in completes after the request is answered, so the test waits for the stored name
        // before it reads the log and the other fields.
        DeepLink.await(() -> "Test Reader".equals(UserManager.getUserName()));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/users/loginEmail ")
                && l.contains(" mail=reader@example.com") && l.contains(" password=secret")));
        assertEquals("token-900", UserManager.getAccessToken());
        assertEquals(900, UserManager.getUserId());
        assertEquals("Test Reader", UserManager.getUserName());
        assertTrue(PrefsUtil.getString("LAST_LOGIN_INFO").contains("reader@example.com"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void signUpLinkOpensEmailSignUp() {
        EmailSignInActivity page = DeepLink.open(EmailSignInActivity.class, "novelease://email-sign-in");
        page.findViewById(R.id.bsl).performClick();
        DeepLink.started(EmailSignUpActivity.class);
    }
}
