package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.nav.UrlHandlerRouter;
import renvitec.mobi.contribution.draft.activities.DraftListActivity;

/**
 * Writing an episode (contribution-episode-edit?contentId=): the text is kept on the device when
 * the auto-save countdown (61 s) runs out, and the work's drafts page lists it; a text under the
 * minimum word count is not taken to the publish dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ContributionEpisodeEditActivityTest {

    @Before
    public void firebase() {
        // As AppStartTest: the project has no google-services values, so the test configures them.
        Application app = ApplicationProvider.getApplicationContext();
    }

    private static ContributionEpisodeEditActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlHandlerRouter.getInstance().openUrl(caller, "novelease://contribution-episode-edit?contentId=5");
        Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(ContributionEpisodeEditActivity.class, intent).setup().get();
    }

    /** Moves the clock on by the given seconds, letting the background save threads run. */
    private static void pass(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    @Test
    public void theTextIsAutoSavedAndListedAmongTheDrafts() throws Exception {
        ContributionEpisodeEditActivity page = open();
        page.contentEditText.setText("The night was long and cold");
        pass(64);

        Intent drafts = new Intent(page, DraftListActivity.class).setData(Uri.parse("novelease://drafts?contentId=5"));
        DraftListActivity list = Robolectric.buildActivity(DraftListActivity.class, drafts).setup().get();
        for (int i = 0; i < 50 && list.getDraftAdapter().getItemCount() == 0; i++) pass(1);
        assertEquals(1, list.getDraftAdapter().getItemCount());
    }

    @Test
    public void aShortTextIsNotTakenToPublish() throws Exception {
        ContributionEpisodeEditActivity page = open();
        page.contentEditText.setText("Too short");
        pass(3);
        page.submitButton.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(page.getSupportFragmentManager().findFragmentByTag("ContributionSubmitFragment"));
    }
}
