/*
 * Opens the tip records page the way a caller would: UrlHandlerRouter opens the URL built from a
 * string resource and a contentId bundle, and the Intent it fires starts the page. The test then
 * checks the list's endpoint and parameter, the rows ApiStandIn returns, and that the action text
 * closes the page.
 */
package mobi.renvitec.function.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.adapter.EndlessListAdapter;
import app.nav.DeepLink;
import app.nav.Pages;
import app.nav.Router;
import app.nav.UrlHandlerRouter;
import com.solmera.app.ApiStandIn;
import com.toon.novel.ease.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardRecordJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /** The fans button of a work's reward info opens its tip records: the tippers of the stand-in's data. */
    @Test
    public void fansButtonLinkListsThatContentsTipsAndBackCloses() {
        // The bundle's contentId ends up in the URL built from R.string.bk7; the adapter's
        // content_id of "101" below shows it reached the page.
        Bundle bundle = new Bundle();
        bundle.putString("contentId", "101");
        Intent intent = Pages.open(caller -> UrlHandlerRouter.getInstance()
                .openUrlWithCallback(caller, Router.buildUrlFromResource(R.string.bk7, bundle), null));
        RewardRecordActivity page = Robolectric.buildActivity(RewardRecordActivity.class, intent).setup().get();
        EndlessListAdapter<?, ?> list = (EndlessListAdapter<?, ?>) page.recordList.getAdapter();
        assertEquals("/api/tips/index", list.url);
        assertEquals("101", list.params.get("content_id"));
        DeepLink.await(() -> page.recordList.findViewById(R.id.bu2) != null);
        // Two tip records are loaded, but only the first row's name and amount are read.
        assertEquals(2, list.itemAdapter.getItemCount());
        assertEquals("Mira Lang", ((TextView) page.recordList.findViewById(R.id.bu2)).getText().toString());
        assertEquals("500", ((TextView) page.recordList.findViewById(R.id.btz)).getText().toString());
        // actionText is the close control here: a click leaves the page finishing.
        page.actionText.performClick();
        assertTrue(page.isFinishing());
    }
}
