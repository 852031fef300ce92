package mobi.renvitec.module.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The points shop (novelease://points): the products of the stand-in's data, and an exchange sent. */
@RunWith(RobolectricTestRunner.class)
public class PointsExchangeActivityTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    @Test
    public void listsTheProductsAndExchangesOneForPoints() {
        PointsExchangeActivity page = DeepLink.open(PointsExchangeActivity.class, "novelease://points");
        // Product rows start at child 1, so more than two children means both product rows are
        // laid out.
        DeepLink.await(() -> page.adapter.getCount() == 2 && page.listView.getChildCount() > 2);
        assertEquals(2, page.adapter.getCount());
        View first = page.listView.getChildAt(1);
        assertEquals("Reading coupon x1", ((TextView) first.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("10points", ((TextView) first.findViewById(R.id.bn9)).getText().toString());
        assertEquals("Daily coin pack", ((TextView) page.listView.getChildAt(2).findViewById(R.id.titleTextView)).getText().toString());

        TextView exchange = first.findViewById(R.id.submitBtn);
        assertEquals("Exchange", exchange.getText().toString());
        exchange.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The answer can come after the click returns, so the test waits for the toast before
        // reading it.
        DeepLink.await(() -> "Exchanged".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Exchanged", ShadowToast.getTextOfLatestToast());
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("POST /api/points/exchange") && l.contains(" product_id=601")));
    }
}
