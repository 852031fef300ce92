package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.toon.novel.ease.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The author check-in calendar: its data comes from the server, which is not reachable, so the
 * page shows its load-error view in place of the calendar; tapping it loads again.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorCheckInActivityTest {

    @Before
    public void firebase() {
        // As AppStartTest: the project has no google-services values, so the test configures them.
        Application app = ApplicationProvider.getApplicationContext();
    }

    private static void waitFor(View view, int visibility) throws InterruptedException {
        for (int i = 0; i < 50 && view.getVisibility() != visibility; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndATapRetries() throws Exception {
        AuthorCheckInActivity page = Robolectric.buildActivity(AuthorCheckInActivity.class).setup().get();
        View error = page.findViewById(R.id.bki);
        waitFor(error, View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, page.getBinding().contentView.getVisibility());

        page.findViewById(R.id.pageLoadErrorLayout).performClick();
        assertEquals(View.GONE, error.getVisibility());
        waitFor(error, View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
    }
}
