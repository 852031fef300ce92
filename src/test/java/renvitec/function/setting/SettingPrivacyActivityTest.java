/*
 * Checks the privacy page with no API server running. Opening it shows a network-error toast. A
 * tap on a row then shows a second toast and leaves every row unselected.
 */
package renvitec.function.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.nav.DeepLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Who may message me (novelease://privacy-settings): the server holds the choice. */
@RunWith(RobolectricTestRunner.class)
public class SettingPrivacyActivityTest {

    @Test
    public void unreachableServerShowsTheErrorAndSelectsNoRow() {
        SettingPrivacyActivity page = DeepLink.open(SettingPrivacyActivity.class, "novelease://privacy-settings");
        // The failed load reports through a toast that can come after open returns, so the test
        // waits for it before reading its text.
        DeepLink.await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());

        page.binding.thirdRow.performClick();
        DeepLink.await(() -> ShadowToast.shownToastCount() > 1);
        // Exactly two toasts: one from the failed load and one from the failed tap.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(page.binding.secondRow.isSelected() || page.binding.thirdRow.isSelected()
                || page.binding.fourthRow.isSelected());
    }
}
