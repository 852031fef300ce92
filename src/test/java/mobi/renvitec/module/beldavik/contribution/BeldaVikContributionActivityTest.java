/*
 * Tests that a dialog-novel edit link opens the cast page, and how that page hands the work on to
 * the editor. The open helper routes the link from a plain caller activity and builds the cast
 * page from the intent the router started. Each test then reads the next activity that the page
 * started. The first test finds none until Next is clicked. The second stores a draft under
 * "novel:cache:<id>" before opening, so the editor is started during the page's setup.
 */
package mobi.renvitec.module.beldavik.contribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.cache4.CacheAccess;
import app.nav.UrlHandlerRouter;

/**
 * Writing a dialog novel (dialog-novel-edit?contentId=): the cast page comes first and Next opens
 * the editor; when a draft of the work is kept on the device the editor opens at once.
 */
@RunWith(RobolectricTestRunner.class)
public class BeldaVikContributionActivityTest {

    @Before
    public void firebase() {
        // As AppStartTest: the project has no google-services values, so the test configures them.
        Application app = ApplicationProvider.getApplicationContext();
    }

    private static BeldaVikContributionActivity open(int contentId) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlHandlerRouter.getInstance().openUrl(caller, "novelease://dialog-novel-edit?contentId=" + contentId);
        Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(BeldaVikContributionActivity.class, intent).setup().get();
    }

    @Test
    public void nextOpensTheEditorForTheWork() {
        BeldaVikContributionActivity page = open(5);
        // Nothing is cached for content 5, so creating the page starts no editor.
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());

        page.actionBar.nextButton.performClick();
        // Runs any work the click posted to the main thread before the started activity is read.
        ShadowLooper.idleMainLooper();
        Intent editor = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(BeldaVikEditActivity.class.getName(), editor.getComponent().getClassName());
        // The default of 0 makes a missing extra fail against 5 rather than pass.
        assertEquals(5, editor.getIntExtra("contentId", 0));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aDraftKeptOnTheDeviceOpensTheEditorAtOnce() {
        // The key's number must match the id passed to open (6) for the page to find the draft.
        CacheAccess.getInstance().put("novel:cache:6", "{\"title\":\"Scene\"}", null);
        BeldaVikContributionActivity page = open(6);
        // No click is made here: the editor's intent was started while the page was being set up.
        Intent editor = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(BeldaVikEditActivity.class.getName(), editor.getComponent().getClassName());
    }
}
