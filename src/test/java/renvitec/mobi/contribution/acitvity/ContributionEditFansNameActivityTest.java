package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Applying for a fans name: the name is kept to 10 characters, and Apply is refused while there is
 * no work to give it to (the works come from the server, which is not reachable: an empty list).
 */
@RunWith(RobolectricTestRunner.class)
public class ContributionEditFansNameActivityTest {

    @Before
    public void firebase() {
        // As AppStartTest: the project has no google-services values, so the test configures them.
        Application app = ApplicationProvider.getApplicationContext();
    }

    @Test
    public void applyWithNoWorkIsRefused() {
        ContributionEditFansNameActivity page = Robolectric.buildActivity(ContributionEditFansNameActivity.class).setup().get();
        page.getBinding().editTextText.setText("Stars");
        ShadowLooper.idleMainLooper();
        page.getBinding().button.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("No fan names available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNameIsKeptToTenCharacters() {
        ContributionEditFansNameActivity page = Robolectric.buildActivity(ContributionEditFansNameActivity.class).setup().get();
        page.getBinding().editTextText.setText("abcdefghijkl");
        assertEquals("abcdefghij", page.getBinding().editTextText.getText().toString());
        assertEquals("10/10", page.getBinding().themeText.getText().toString());
        assertEquals(View.VISIBLE, page.getBinding().tipsText.getVisibility());
    }
}
