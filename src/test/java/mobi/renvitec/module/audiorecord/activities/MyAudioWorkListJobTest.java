package mobi.renvitec.module.audiorecord.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.nav.DeepLink;
import app.nav.Pages;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My audio works (no page of the tree starts it; started by class). */
@RunWith(RobolectricTestRunner.class)
public class MyAudioWorkListJobTest {

    static boolean loading(MyAudioWorkListActivity page) {
        return page.loadingDialog != null && page.loadingDialog.isShowing();
    }

    /** Offline the first page fails to the error layout; tapping it loads again and fails again. */
    @Test
    public void offlineFirstPageShowsTheErrorLayoutAndItsTapRetries() {
        MyAudioWorkListActivity page = DeepLink.start(MyAudioWorkListActivity.class, new Intent(DeepLink.app(), MyAudioWorkListActivity.class));
        View error = page.findViewById(R.id.bki);
        assertTrue(Pages.waitFor(() -> error.getVisibility() == View.VISIBLE && !loading(page)));

        Pages.freshTap();
        error.performClick();
        assertTrue(loading(page));
        assertTrue(Pages.waitFor(() -> error.getVisibility() == View.VISIBLE && !loading(page)));
    }
}
