/*
 * Runs with no ApiStandIn rule and expects the list's load to end in a failure footer. The test
 * waits until the list's last child shows R.id.cl2 visibly while the loading view is gone. It then
 * clicks that child and expects loading to show and then hide again.
 */
package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.contribution6.AuthorFirstWorksFragment;
import app.nav.Pages;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The new authors' first works page: its list cannot load offline, so the loading view goes and
 * the list's footer shows the failure; a tap on it loads the list again.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorFirstWorkJobTest {

    @Test
    public void offlineTheFooterShowsTheFailureAndRetries() {
        AuthorFirstWorkActivity page = Robolectric.buildActivity(AuthorFirstWorkActivity.class,
                new Intent(Pages.app(), AuthorFirstWorkActivity.class)).setup().get();
        AuthorFirstWorksFragment list = (AuthorFirstWorksFragment)
                page.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        RecyclerView recycler = list.getBinding().recyclerView;
        assertTrue(Pages.waitFor(() -> footerText(recycler) != null
                && footerText(recycler).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, list.getBinding().loading.getRoot().getVisibility());

        // The click goes to the last child, the same row that footerText reads R.id.cl2 from.
        recycler.getChildAt(recycler.getChildCount() - 1).performClick();
        assertEquals(View.VISIBLE, list.getBinding().loading.getRoot().getVisibility());
        // Loading has to show right after the click and then end, so a tap that did nothing would
        // fail the assert above.
        assertTrue(Pages.waitFor(() -> list.getBinding().loading.getRoot().getVisibility() == View.GONE));
    }

    private static TextView footerText(RecyclerView recycler) {
        // Each call measures and lays out the recycler at a fixed 1080 by 1920 pixels, so its rows
        // exist as children before the last one is read.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        // On an empty recycler getChildAt(-1) returns null, so footerText returns null and the
        // waitFor condition stays false instead of throwing.
        View last = recycler.getChildAt(recycler.getChildCount() - 1);
        return last == null ? null : last.findViewById(R.id.cl2);
    }
}
