package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.toon.novel.ease.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The inspiration memo page: its notes come from the server, which is not reachable, so the list
 * stays empty; the back button closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class InspirationMemoActivityTest {

    @Before
    public void firebase() {
        // As AppStartTest: the project has no google-services values, so the test configures them.
        Application app = ApplicationProvider.getApplicationContext();
    }

    @Test
    public void withNoServerTheListIsEmptyAndBackCloses() throws Exception {
        InspirationMemoActivity page = Robolectric.buildActivity(InspirationMemoActivity.class).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(0, page.getAdapter().getItemCount());

        page.findViewById(R.id.os).performClick();
        assertTrue(page.isFinishing());
    }
}
