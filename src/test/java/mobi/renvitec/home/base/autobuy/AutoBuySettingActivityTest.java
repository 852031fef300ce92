/*
 * Loads the reader's auto-buy list from ApiStandIn, cancels the first entry, and uses the request
 * log to show both the cancel call and a second fetch of the list.
 */
package mobi.renvitec.home.base.autobuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;
import app.nav.DeepLink;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The auto-buy setting: the works the reader buys episodes of automatically, and one turned off at the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AutoBuySettingActivityTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    @Test
    public void listsTheAutoBuyWorksAndCancellingOneReachesTheStandIn() {
        Intent intent = new Intent(DeepLink.app(), AutoBuySettingActivity.class);
        AutoBuySettingActivity page = Robolectric.buildActivity(AutoBuySettingActivity.class, intent).setup().get();
        // Waiting for two laid-out children, not only the adapter's count, ensures the rows exist
        // before getChildAt(0) reads one.
        DeepLink.await(() -> page.binding.recyclerView.getChildCount() == 2);
        assertEquals(2, page.binding.recyclerView.getAdapter().getItemCount());
        View first = page.binding.recyclerView.getChildAt(0);
        assertEquals("Harbor of Paper Cranes", ((TextView) first.findViewById(R.id.cbc)).getText().toString());

        // ql on the first row cancels that work; the request must carry content_ids=103, so the
        // first row is content 103.
        first.findViewById(R.id.ql).performClick();
        // Two list requests mean one from opening the page and one after the delete; the wait ends
        // only once the second is logged.
        DeepLink.await(() -> api.log().stream().filter(l -> l.startsWith("GET /api/cartoons/autoBuys")).count() == 2);
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/cartoons/deleteAutoBuy") && l.contains(" content_ids=103")));
        // After a cancel the page fetches the list again.
        assertEquals(2, api.log().stream().filter(l -> l.startsWith("GET /api/cartoons/autoBuys")).count());
    }
}
