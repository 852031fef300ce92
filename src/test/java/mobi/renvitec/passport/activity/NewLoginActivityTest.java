package mobi.renvitec.passport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CustomTabActivity;
import com.facebook.CustomTabMainActivity;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.toon.novel.ease.R;

import app.core2.UserManager;
import app.nav.DeepLink;
import app.nav.Gallery;
import app.nav.Screen;
import mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest;
import app.util2.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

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
        GenreDetailJobTest.touch(Screen.row(secondary, "Continue with Email"));
        DeepLink.started(EmailSignInActivity.class);
    }

    /**
     * Continue with Facebook hands the sign-in to the Facebook SDK: its page (named in the manifest)
     * opens Facebook's sign-in in a browser tab for the app's id, to come back by the app's
     * fbconnect redirect; the service is not reached here, and back from the tab without a sign-in
     * the user is still signed out on the sign-in page.
     */
    @Test
    public void facebookSignInGoesToTheSdkAndEndsSignedOutWithoutTheService() {
        NewLoginActivity page = DeepLink.open(NewLoginActivity.class, "novelease://login?page_source=600");
        DeepLink.await(() -> page.findViewById(R.id.b92).getVisibility() == View.GONE);
        ((RecyclerView) page.findViewById(R.id.bx0)).getChildAt(0).performClick();
        IntentForResult login = Gallery.started(page, FacebookActivity.class);
        assertEquals(FacebookActivity.class.getName(), page.getPackageManager().resolveActivity(login.intent, 0).activityInfo.name);
        ActivityController<FacebookActivity> sdk = Robolectric.buildActivity(FacebookActivity.class, login.intent);
        shadowOf(sdk.get()).setCallingActivity(page.getComponentName());
        sdk.setup();

        IntentForResult tab = Gallery.started(sdk.get(), CustomTabMainActivity.class);
        ActivityController<CustomTabMainActivity> browser = Robolectric.buildActivity(CustomTabMainActivity.class, tab.intent);
        shadowOf(browser.get()).setCallingActivity(sdk.get().getComponentName());
        browser.setup();
        Uri oauth = shadowOf(browser.get()).getNextStartedActivity().getData();
        assertEquals("/v16.0/dialog/oauth", oauth.getPath());
        assertEquals("1", oauth.getQueryParameter("client_id"));
        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(oauth.getQueryParameter("redirect_uri")));
        assertEquals(CustomTabActivity.class.getName(), page.getPackageManager().resolveActivity(redirect, 0).activityInfo.name);

        browser.pause().stop().restart().resume(); // back from the tab, signed in nowhere
        assertTrue(browser.get().isFinishing());
        shadowOf(sdk.get()).receiveResult(tab.intent, shadowOf(browser.get()).getResultCode(), shadowOf(browser.get()).getResultIntent());
        assertTrue(sdk.get().isFinishing());
        shadowOf(page).receiveResult(login.intent, shadowOf(sdk.get()).getResultCode(), shadowOf(sdk.get()).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        assertFalse(UserManager.isLoggedIn());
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
