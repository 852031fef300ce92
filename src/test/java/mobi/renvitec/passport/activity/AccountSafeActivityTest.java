package mobi.renvitec.passport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.core2.UserManager;
import app.util2.PrefsUtil;
import com.solmera.app.ApiStandIn;
import app.nav.DeepLink;
import app.nav.Pages;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Account and security (novelease://account-safe, opened from settings when signed in). */
@RunWith(RobolectricTestRunner.class)
public class AccountSafeActivityTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @After
    public void forgetUser() {
        UserManager.currentUser = null;
        UserManager.clearSession();
    }

    /** The email row's value as the list shows it, which stands apart from its label at the row's end. */
    private static String emailRow(AccountSafeActivity page) {
        ListView list = page.findViewById(R.id.b6e);
        View row = list.getChildAt(2);
        assertEquals("Email", ((TextView) row.findViewById(R.id.cbz)).getText().toString());
        assertEquals(list.getWidth(), row.getWidth());
        return ((TextView) row.findViewById(R.id.c7l)).getText().toString();
    }

    @Test
    public void unboundEmailRowOpensEmailBinding() {
        AccountSafeActivity page = DeepLink.open(AccountSafeActivity.class, "novelease://account-safe");
        assertEquals("Not bound", emailRow(page));
        ListView list = page.findViewById(R.id.b6e);
        shadowOf(list).performItemClick(2);
        Intent next = DeepLink.started(EmailChangeActivity.class);
        assertEquals("true", next.getData().getQueryParameter("bindEmail"));
        // The page's bar shows its title and Back; a touch on Back closes the page.
        View root = page.getWindow().getDecorView();
        assertTrue(GenreDetailJobTest.textView(root, "Account and security").isShown());
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(root, "Back"));
        assertTrue(page.isFinishing());
    }

    /**
     * The profile that the signed-in app fetches (as it does once its home shows) gives the email row its verified email,
     * masked; a touch on the row opens the change, which first verifies the current email, then opens the page where the
     * new email is typed.
     */
    @Test
    public void theFetchedProfilesEmailIsShownMaskedAndCanChange() throws InterruptedException {
        DeepLink.app();
        PrefsUtil.putString("ACCESS_TOKEN", "token-900");
        UserManager.fetchProfile(DeepLink.app(), null);
        DeepLink.await(() -> UserManager.currentUser != null);
        AccountSafeActivity page = DeepLink.open(AccountSafeActivity.class, "novelease://account-safe");
        assertEquals("re**er@example.com", emailRow(page));

        // No days to wait before the email may change again: the row opens the change, which
        // first verifies the current email; its code request reaches the stand-in.
        DeepLink.await(() -> page.getMenuAdapter().selectedIndex == 0);
        Pages.freshTap();
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(page.getWindow().getDecorView(), "Email"));
        Intent next = DeepLink.started(EmailVerifyActivity.class);
        assertEquals("true", next.getData().getQueryParameter("changeEmail"));
        EmailVerifyActivity verify = Robolectric.buildActivity(EmailVerifyActivity.class, next).setup().get();
        View root = verify.getWindow().getDecorView();
        assertTrue(GenreDetailJobTest.textView(root, "re**er@example.com").isShown());
        Pages.freshTap();
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(root, "Get code"));
        DeepLink.await(() -> api.log().stream().anyMatch(l -> l.startsWith("POST /api/v2/passport/verify/sendVerifyCode ")));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/v2/passport/verify/sendVerifyCode ") && l.contains("email=reader@example.com")));

        // The code typed and confirmed, the check answers success and the new-email page opens.
        ((EditText) verify.findViewById(R.id.vg)).setText("1234");
        Pages.freshTap();
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(root, "Confirm"));
        DeepLink.await(verify::isFinishing);
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/VerificationCode/check ")
                && l.contains("code=1234") && l.contains("email=reader@example.com")));
        assertTrue(verify.isFinishing());
        EmailChangeActivity change = Robolectric.buildActivity(EmailChangeActivity.class,
                DeepLink.started(EmailChangeActivity.class)).setup().get();
        assertTrue(change.findViewById(R.id.a9w).isShown());

        // The new email typed, Get code sends it a code and counts down; a wrong code shows the
        // answer's message under the fields, the right one changes the email and closes the page.
        View form = change.getWindow().getDecorView();
        ((EditText) change.findViewById(R.id.a9w)).setText("new@example.com");
        TextView getCode = (TextView) GenreDetailJobTest.textView(form, "Get code");
        Pages.freshTap();
        GenreDetailJobTest.touch(getCode);
        DeepLink.await(() -> getCode.getText().toString().startsWith("Resend in"));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/v2/passport/verify/sendVerifyCode ") && l.contains("email=new@example.com")));
        assertTrue(getCode.getText().toString().startsWith("Resend in"));
        ((EditText) change.findViewById(R.id.vg)).setText("9999");
        Pages.freshTap();
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(form, "Confirm"));
        DeepLink.await(() -> GenreDetailJobTest.textView(form, "The code is wrong or has expired") != null);
        assertTrue(GenreDetailJobTest.textView(form, "The code is wrong or has expired").isShown());
        ((EditText) change.findViewById(R.id.vg)).setText("1234");
        Pages.freshTap();
        Thread.sleep(500); // the next touch comes past Confirm's 500 ms guard (app/dialog4/ViewExtensionsKt.kt:95)
        GenreDetailJobTest.touch(GenreDetailJobTest.textView(form, "Confirm"));
        DeepLink.await(change::isFinishing);
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/v2/passport/users/updateEmail ")
                && l.contains("code=1234") && l.contains("email=new@example.com")));
        assertTrue(change.isFinishing());
    }
}
