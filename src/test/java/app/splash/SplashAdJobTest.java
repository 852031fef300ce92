package app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solmera.app.ApiStandIn;
import com.solmera.app.NESplashActivity;
import com.solmera.app.home.NEHomeActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.nav.Pages;
import app.util2.ActivityTracker;
import app.util2.PrefsUtil;

/**
 * The splash's ad place for a returning user (one who has picked their preference): it asks for
 * the app's own splash and the ad service, gets no ad, and goes on to home by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdJobTest {
    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @Test
    public void withNoAdTheSplashGoesOnToHome() {
        Pages.app();
        PrefsUtil.putBoolean("SP_KEY_FCM_IS_PREFERENCE_BOY_V2", true);
        ActivityTracker.getInstance().splashState = ActivityTracker.SplashState.SPLASH_NEED_CREATE;
        NESplashActivity splash = Robolectric.buildActivity(NESplashActivity.class).setup().get();

        Intent[] next = new Intent[1];
        // The splash waits on its own clock: it runs with real time here.
        for (long end = System.currentTimeMillis() + 10000; next[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next[0] = shadowOf(Pages.app()).getNextStartedActivity();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertNotNull("home not opened", next[0]);
        assertEquals(NEHomeActivity.class.getName(),
                Pages.app().getPackageManager().resolveActivity(next[0], 0).activityInfo.name);
        assertTrue(splash.isFinishing());
        assertTrue(api.log().toString(), api.log().toString().contains("GET /api/splash/index"));
    }
}
