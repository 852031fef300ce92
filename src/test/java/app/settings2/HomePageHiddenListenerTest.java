/*
 * Checks that switching the home-page setting on clears the user's hidden flag at once and sends
 * an updateSettings request carrying is_homepage_hidden=0. The class rule's request log is polled
 * until an updateSettings line shows up, and then it is searched for that parameter.
 */
package app.settings2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solmera.app.ApiStandIn;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core2.UserResponse;
import app.nav.Pages;

/** The home page switch: checked means the home page is shown. */
@RunWith(RobolectricTestRunner.class)
public class HomePageHiddenListenerTest {
    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @Test
    public void checkingTheSwitchSendsZeroAndMarksThePageShown() {
        UserResponse user = new UserResponse();
        user.data.isHomePageHidden = true;
        new HomePageHiddenListener(new SettingsAdapter(RuntimeEnvironment.getApplication()), user).onCheckedChanged(null, true);
        assertFalse(user.data.isHomePageHidden);
        // Pages.waitFor polls until the log holds an updateSettings line, so the parameter check
        // below reads a log that already has the request.
        assertTrue(Pages.waitFor(() -> api.log().stream().anyMatch(l -> l.contains("updateSettings"))));
        assertTrue(api.log().stream().anyMatch(l -> l.contains("updateSettings") && l.contains("is_homepage_hidden=0")));
    }
}
