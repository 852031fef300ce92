package mobi.renvitec.passport.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.core2.UserManager;
import app.util2.PrefsUtil;
import com.solmera.app.ApiStandIn;
import app.nav.DeepLink;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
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

    private static String emailRow(AccountSafeActivity page) {
        ListView list = page.findViewById(R.id.b6e);
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Email", ((TextView) row.findViewById(R.id.cbz)).getText().toString());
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
    }

    /** The profile that the signed-in app fetches (as it does once its home shows) gives the email row its verified email, masked. */
    @Test
    public void theFetchedProfilesEmailIsShownMasked() {
        DeepLink.app();
        PrefsUtil.putString("ACCESS_TOKEN", "token-900");
        UserManager.fetchProfile(DeepLink.app(), null);
        DeepLink.await(() -> UserManager.currentUser != null);
        AccountSafeActivity page = DeepLink.open(AccountSafeActivity.class, "novelease://account-safe");
        assertEquals("re**er@example.com", emailRow(page));
    }
}
