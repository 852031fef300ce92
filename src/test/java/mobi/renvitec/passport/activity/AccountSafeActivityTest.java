package mobi.renvitec.passport.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.core2.UserManager;
import app.core2.UserResponse;
import app.nav.DeepLink;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account and security (novelease://account-safe, opened from settings when signed in). */
@RunWith(RobolectricTestRunner.class)
public class AccountSafeActivityTest {

    @After
    public void forgetUser() {
        UserManager.currentUser = null;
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

    @Test
    public void verifiedEmailIsShownMasked() {
        UserResponse user = new UserResponse();
        user.data = new UserResponse.UserData();
        user.data.email = "anna.lee@example.com";
        user.data.isValidEmail = 1;
        UserManager.currentUser = user;
        AccountSafeActivity page = DeepLink.open(AccountSafeActivity.class, "novelease://account-safe");
        assertEquals("an**ee@example.com", emailRow(page));
    }
}
