package mobi.renvitec.passport.activity;

import static mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest.textView;
import static mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import account.MailboxAuthenticationFragment;
import app.core2.UserManager;
import app.nav.DeepLink;
import app.nav.Pages;
import app.util2.PrefsUtil;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VerificationJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @After
    public void forgetUser() {
        UserManager.currentUser = null;
        UserManager.clearSession();
    }

    /** The stand-in answered a POST to path, sent with the given parameters, from its data. */
    private static boolean requested(String path, String... params) {
        return api.log().stream().anyMatch(l -> l.startsWith("POST " + path + " ") && !l.endsWith("-> 404")
                && java.util.Arrays.stream(params).allMatch(l::contains));
    }

    /**
     * Signed in with an email account, Account and security's Delete account opens the
     * verification page by its link (account-delete), whose Back closes it. Opened again, the
     * deletion request is recorded and the mailbox step shows the account's email under the
     * page's title. Get code asks for a code for that email, Continue (across the page) with no
     * code asks for one and sends nothing, and a typed code is checked, whose answer closes the
     * page.
     */
    @Test
    public void deleteAccountOpensTheMailboxStepWhichChecksATypedCode() {
        DeepLink.app();
        PrefsUtil.putString("ACCESS_TOKEN", "token-900");
        UserManager.fetchProfile(DeepLink.app(), null);
        DeepLink.await(() -> UserManager.currentUser != null);
        AccountSafeActivity safe = DeepLink.open(AccountSafeActivity.class, "novelease://account-safe");
        View safeRoot = safe.getWindow().getDecorView();
        Pages.freshTap();
        touch(textView(safeRoot, "Delete account"));
        VerificationActivity left = Robolectric.buildActivity(VerificationActivity.class,
                DeepLink.started(VerificationActivity.class)).setup().get();
        touch(textView(left.getWindow().getDecorView(), "Back"));
        assertTrue(left.isFinishing());

        Pages.freshTap();
        touch(textView(safeRoot, "Delete account"));
        VerificationActivity page = Robolectric.buildActivity(VerificationActivity.class,
                DeepLink.started(VerificationActivity.class)).setup().get();
        DeepLink.await(() -> requested("/api/v2/passport/users/recordDeleteRequest"));
        assertTrue(requested("/api/v2/passport/users/recordDeleteRequest"));

        View root = page.getWindow().getDecorView();
        assertTrue(textView(root, "Verify email").isShown());
        assertTrue(textView(root, "reader@example.com").isShown());
        assertTrue(textView(root, "Continue").getWidth() > root.getWidth() / 2);
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.agx)
                instanceof MailboxAuthenticationFragment);

        touch(textView(root, "Get code"));
        DeepLink.await(() -> requested("/api/VerificationCode/send"));
        assertTrue(requested("/api/VerificationCode/send", "email=reader@example.com"));

        touch(textView(root, "Continue"));
        assertEquals("Please enter the verification code", ShadowToast.getTextOfLatestToast());
        DeepLink.settle();
        assertFalse(requested("/api/VerificationCode/check"));

        ((EditText) page.findViewById(R.id.et_input)).setText("1234");
        Pages.idleFor(600);
        touch(textView(root, "Continue"));
        DeepLink.await(page::isFinishing);
        assertTrue(requested("/api/VerificationCode/check", "code=1234", "email=reader@example.com"));
        assertTrue(page.isFinishing());
    }
}
