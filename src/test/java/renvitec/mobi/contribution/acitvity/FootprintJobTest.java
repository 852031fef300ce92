package renvitec.mobi.contribution.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import app.nav.Pages;
import com.toon.novel.ease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The author's growth footprint (?author_days=): the header counts the author's days from the
 * link; the list cannot load offline, so it stays empty and the refresh indicator stops.
 */
@RunWith(RobolectricTestRunner.class)
public class FootprintJobTest {

    @Test
    public void showsTheAuthorsDaysAndStopsRefreshingOffline() {
        Intent intent = Pages.open(caller -> caller.startActivity(new Intent(caller, FootprintActivity.class)
                .setData(Uri.parse("novelease://footprint?author_days=12"))));
        FootprintActivity page = Robolectric.buildActivity(FootprintActivity.class, intent).setup().get();
        assertEquals(page.getString(R.string.p7, 12), page.days.getText().toString());
        assertTrue(Pages.waitFor(() -> Boolean.FALSE.equals(page.viewModel.getLoadingLiveData().getValue())));
        assertFalse(page.refreshLayout.isRefreshing());
        assertEquals(0, page.adapter.getItemCount());
        assertFalse(page.isFinishing());
    }
}
