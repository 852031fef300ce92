package mobi.renvitec.passport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import account.MailboxAuthenticationFragment;
import app.core2.UserManager;
import app.core2.UserResponse;
import app.nav.Pages;
import com.toon.novel.ease.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerificationJobTest {

    @After
    public void forgetUser() {
        UserManager.currentUser = null;
    }

    /**
     * Verifying an email account (no page in the tree opens it) shows the mailbox step; the
     * request that records the deletion fails offline and shows the load error, whose tap sends
     * it again.
     */
    @Test
    public void emailAccountGetsTheMailboxStepAndRetriesAFailedRequest() {
        UserResponse user = new UserResponse();
        user.data = new UserResponse.UserData();
        user.data.loginTypes = List.of("email");
        UserManager.currentUser = user;
        VerificationActivity page = Robolectric.buildActivity(VerificationActivity.class,
                new Intent(Pages.app(), VerificationActivity.class)).setup().get();
        assertEquals(page.getString(R.string.aln), page.binding.navBar.getTitleView().getText().toString());
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.agx)
                instanceof MailboxAuthenticationFragment);

        View error = page.findViewById(R.id.bki);
        assertTrue(Pages.waitFor(() -> error.getVisibility() == View.VISIBLE));
        assertEquals(null, page.loadingDialog);
        error.performClick();
        assertTrue(page.loadingDialog.isShowing());
        assertTrue(Pages.waitFor(() -> page.loadingDialog == null));
    }
}
