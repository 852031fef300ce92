package mobi.renvitec.module.usercenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.toon.novel.ease.R;

import app.nav.DeepLink;
import app.passport.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A user's page (novelease://user-center?userId=) seen by a signed-out visitor. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    @Test
    public void followAsksASignedOutVisitorToSignIn() {
        UserCenterActivity page = DeepLink.open(UserCenterActivity.class, "novelease://user-center?userId=5");
        page.findViewById(R.id.b7c).performClick();
        Intent next = DeepLink.started(LoginActivity.class);
        assertEquals("600", next.getData().getQueryParameter("page_source"));
    }
}
