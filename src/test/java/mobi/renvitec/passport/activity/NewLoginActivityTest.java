package mobi.renvitec.passport.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.toon.novel.ease.R;

import app.nav.DeepLink;
import app.util2.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sign-in page (novelease://login, as every "please sign in" prompt links it; and new-login), nobody signed in. */
@RunWith(RobolectricTestRunner.class)
public class NewLoginActivityTest {

    @SuppressWarnings("deprecation")
    @Before
    public void startFacebook() {
        // On a device Facebook's init provider (merged from its AAR) starts the SDK with the
        // build's app id; the test starts it as that provider would.
        FacebookSdk.setApplicationId("1");
        FacebookSdk.setClientToken("t");
        FacebookSdk.sdkInitialize(DeepLink.app());
    }

    @Test
    public void theSignInLinkShowsTheSignInOptionsAndEmailOpensEmailSignIn() {
        NewLoginActivity page = DeepLink.open(NewLoginActivity.class, "novelease://login?page_source=600");
        DeepLink.await(() -> page.findViewById(R.id.b92).getVisibility() == View.GONE);
        assertEquals(View.GONE, page.findViewById(R.id.b92).getVisibility());
        RecyclerView primary = page.findViewById(R.id.bx0);
        assertEquals("Continue with Facebook",
                ((TextView) primary.getChildAt(0).findViewById(R.id.rr)).getText().toString());

        RecyclerView secondary = page.findViewById(R.id.bxr);
        secondary.getChildAt(secondary.getChildCount() - 1).performClick();
        DeepLink.started(EmailSignInActivity.class);
    }

    @Test
    public void remembersTheLastEmailLoginAndOffersItWithTheAccount() {
        PrefsUtil.putString("LAST_LOGIN_INFO", "{\"status\":\"success\",\"data\":{\"user_id\":9,"
                + "\"nickname\":\"Ann\",\"login_type\":\"Email\",\"account\":\"ann@example.com\"}}");
        NewLoginActivity page = DeepLink.open(NewLoginActivity.class, "novelease://new-login");
        assertEquals("Ann", ((TextView) page.findViewById(R.id.tv_nickname)).getText().toString());

        RecyclerView last = page.findViewById(R.id.rv_login_types);
        assertEquals(1, last.getAdapter().getItemCount());
        last.getChildAt(0).performClick();
        Intent next = DeepLink.started(EmailSignInActivity.class);
        assertEquals("ann@example.com", next.getData().getQueryParameter("account"));
    }
}
