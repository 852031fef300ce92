/*
 * Drives the privacy page with a signed-in reader against the ApiStandIn server. The page loads
 * the saved setting and selects the third row, and the first row lists the three scope texts. A
 * tap on the fourth row moves the selection there and posts the update, which is found in the
 * server's log.
 */
package renvitec.function.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.nav.DeepLink;
import app.nav.Screen;
import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Who may message me (novelease://privacy-settings): its three scopes, the stand-in's setting chosen, and a new choice saved there. */
@RunWith(RobolectricTestRunner.class)
public class SettingPrivacyJobTest {

    /**
     * A ClassRule, so one server serves the whole class; api.log() is read at the end to find the
     * update request.
     */
    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    @Test
    public void theSavedChoiceIsShownAndANewOneReachesTheStandIn() {
        SettingPrivacyActivity page = DeepLink.open(SettingPrivacyActivity.class, "novelease://privacy-settings");
        // The selection appears only once the settings load has answered, so asserting before this
        // wait could fail.
        DeepLink.await(() -> page.binding.thirdRow.isSelected());
        assertTrue(page.binding.thirdRow.isSelected());
        assertEquals(List.of("Everyone", "People I follow", "No one"), Screen.texts(page.binding.firstRow));

        page.binding.fourthRow.performClick();
        DeepLink.await(() -> page.binding.fourthRow.isSelected());
        assertTrue(page.binding.fourthRow.isSelected());
        // Only one row stays selected: choosing the fourth clears the third.
        assertFalse(page.binding.thirdRow.isSelected());
        // Matches the request by its path prefix and two form fields, without depending on field
        // order or on other fields.
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/v2/passport/privacy-config/update ")
                && l.contains("type=3") && l.contains("status=2")));
    }
}
