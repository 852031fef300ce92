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

import app.nav.UrlHandlerRouter;

/**
 * My works (novel-contribute/my-work): a signed-out author who taps "create" is sent to the
 * sign-in page (the sign-in SDKs answer "not signed in").
 */
@RunWith(RobolectricTestRunner.class)
public class ContributionMyWorkActivityTest {

    @Before
    public void firebase() {
        // As AppStartTest: the project has no google-services values, so the test configures them.
        Application app = ApplicationProvider.getApplicationContext();
    }

    @Test
    public void createSendsASignedOutAuthorToSignIn() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlHandlerRouter.getInstance().openUrl(caller, "novelease://novel-contribute/my-work");
        Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();
        ContributionMyWorkActivity page = Robolectric.buildActivity(ContributionMyWorkActivity.class, intent).setup().get();

        page.findViewById(R.id.cim).performClick();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("app.passport.LoginActivity",
                page.getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }
}
