package mobi.renvitec.module.points.view.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import app.nav.DeepLink;
import app.passport.LoginActivity;
import mobi.renvitec.module.points.view.CheckInFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The check-in page (novelease://checkin) as a signed-out user sees it. */
@RunWith(RobolectricTestRunner.class)
public class CheckInActivityTest {

    @Test
    public void signedOutAsksToLogInAndLogInOpensSignIn() {
        CheckInActivity page = DeepLink.open(CheckInActivity.class, "novelease://checkin");
        CheckInFragment checkIn = (CheckInFragment) page.getSupportFragmentManager().getFragments().get(0);
        assertEquals("Log in to claim daily welfare", checkIn.binding.checkInLay.tvWelfareTitle.getText().toString());
        assertEquals(View.GONE, checkIn.binding.checkInLay.checkDays.getVisibility());
        assertEquals(View.VISIBLE, checkIn.binding.checkInLay.tvLogin.getVisibility());

        checkIn.binding.checkInLay.tvLogin.performClick();
        DeepLink.started(LoginActivity.class);
    }
}
