/*
 * Starts the one-tap sign-in page with a plain explicit intent and checks that, with Google
 * sign-in unavailable, the page closes on its own. It also checks that nobody ends up signed in
 * and that today's day of the month was stored.
 */
package mobi.renvitec.passport.onetap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.core2.UserManager;
import app.nav.DeepLink;
import app.onetap.OneTapHelper;
import app.util2.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Google one-tap sign-in: with no Google sign-in on the device the page closes by itself. */
@RunWith(RobolectricTestRunner.class)
public class OneTapActivityTest {

    @Test
    public void closesAndRemembersTodayWhenGoogleSignInIsUnavailable() {
        Intent intent = new Intent(DeepLink.app(), OneTapActivity.class);
        // Because setup() runs the page through create, start and resume, the page has already
        // closed by the time it returns.
        OneTapActivity page = Robolectric.buildActivity(OneTapActivity.class, intent).setup().get();
        assertTrue(page.isFinishing());
        assertFalse(UserManager.isLoggedIn());
        // Only the day of the month is stored and compared, so on the 17th both sides are 17.
        assertEquals(OneTapHelper.Companion.getCalendar().get(java.util.Calendar.DAY_OF_MONTH),
                PrefsUtil.getInt("last_on_tap_date"));
    }
}
