package mobi.renvitec.passport.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.toon.novel.ease.R;

import app.nav.DeepLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sign-in page (novelease://new-login), with the server unreachable and nobody signed in. */
@RunWith(RobolectricTestRunner.class)
public class NewLoginActivityTest {

    @SuppressWarnings("deprecation")
    @Test
    public void showsTheSignInOptionsAndEmailOpensEmailSignIn() {
        // On a device Facebook's init provider (merged from its AAR) starts the SDK with the
        // build's app id; the test starts it as that provider would.
        FacebookSdk.setApplicationId("1");
        FacebookSdk.setClientToken("t");
        FacebookSdk.sdkInitialize(DeepLink.app());

        NewLoginActivity page = DeepLink.open(NewLoginActivity.class, "novelease://new-login");
        DeepLink.await(() -> page.findViewById(R.id.b92).getVisibility() == View.GONE);
        assertEquals(View.GONE, page.findViewById(R.id.b92).getVisibility());
        RecyclerView primary = page.findViewById(R.id.bx0);
        assertEquals("Continue with Facebook",
                ((TextView) primary.getChildAt(0).findViewById(R.id.rr)).getText().toString());

        RecyclerView secondary = page.findViewById(R.id.bxr);
        secondary.getChildAt(secondary.getChildCount() - 1).performClick();
        DeepLink.started(EmailSignInActivity.class);
    }
}
