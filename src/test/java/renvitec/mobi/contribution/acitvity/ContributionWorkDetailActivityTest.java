package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.toon.novel.ease.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.nav.UrlHandlerRouter;

/**
 * A work's page (contribute/work-detail?id=&content_type=): its write button opens the episode
 * editor for that work.
 */
@RunWith(RobolectricTestRunner.class)
public class ContributionWorkDetailActivityTest {

    @Before
    public void firebase() {
        // As AppStartTest: the project has no google-services values, so the test configures them.
        Application app = ApplicationProvider.getApplicationContext();
    }

    @Test
    public void writeOpensTheEpisodeEditorForTheWork() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlHandlerRouter.getInstance().openUrl(caller, "novelease://contribute/work-detail?id=5&content_type=2");
        Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();
        ContributionWorkDetailActivity page = Robolectric.buildActivity(ContributionWorkDetailActivity.class, intent).setup().get();

        page.findViewById(R.id.cin).performClick();
        ShadowLooper.idleMainLooper();
        Intent editor = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(ContributionEpisodeEditActivity.class.getName(),
                page.getPackageManager().resolveActivity(editor, 0).activityInfo.name);
        assertEquals("5", editor.getData().getQueryParameter("contentId"));
    }
}
