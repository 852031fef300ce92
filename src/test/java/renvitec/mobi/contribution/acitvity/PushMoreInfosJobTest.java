package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.nav.Pages;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The list of readers' requests for more episodes: offline it cannot load, so the loading view
 * gives way to the load-error view.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMoreInfosJobTest {

    @Test
    public void offlineTheErrorViewReplacesTheLoadingView() {
        ContributionPushMoreInfosActivity page = Robolectric.buildActivity(ContributionPushMoreInfosActivity.class,
                new Intent(Pages.app(), ContributionPushMoreInfosActivity.class)).setup().get();
        View loading = page.findViewById(R.id.bkk);
        View error = page.findViewById(R.id.bki);
        assertTrue(Pages.waitFor(() -> error.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, loading.getVisibility());
    }
}
