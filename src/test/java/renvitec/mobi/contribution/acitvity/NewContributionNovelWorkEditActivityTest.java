package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
import org.robolectric.shadows.ShadowToast;

import app.contribution6.CreateNovelFragment;
import app.nav.UrlHandlerRouter;

/**
 * Creating a work (contribute/create): when the server cannot be reached, Create tells the author
 * and the page stays open with what was entered.
 */
@RunWith(RobolectricTestRunner.class)
public class NewContributionNovelWorkEditActivityTest {

    @Before
    public void firebase() {
        // As AppStartTest: the project has no google-services values, so the test configures them.
        Application app = ApplicationProvider.getApplicationContext();
    }

    @Test
    public void aFailedCreateIsToldAndThePageStays() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlHandlerRouter.getInstance().openUrl(caller, "novelease://contribute/create?content_type=2");
        Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();
        NewContributionNovelWorkEditActivity page =
                Robolectric.buildActivity(NewContributionNovelWorkEditActivity.class, intent).setup().get();
        CreateNovelFragment form = (CreateNovelFragment) page.getSupportFragmentManager().findFragmentById(android.R.id.content);

        form.binding.createButton.performClick();
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Failed to create the work", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }
}
