/*
 * Opens the pay page by its deep link and waits until its view bkk is gone. The test then hands
 * one response, holding a single product with a leftTime, to a PayListCallback twice, the second
 * time as a reload. It checks that after a second of looper time the first row still shows b13 and
 * a non-empty cp5.
 */
package app.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;
import app.nav.DeepLink;
import mobi.renvitec.payment.decouple.activity.GeneralPayActivity;
import recharge.RechargeResponse;

import java.time.Duration;
import java.util.Collections;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayListCallbackTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    @Test
    public void aReloadedListStillShowsTheCountdown() {
        GeneralPayActivity page = DeepLink.open(GeneralPayActivity.class, "novelease://pay");
        // Waits for bkk to be hidden before the callback is driven by hand.
        DeepLink.await(() -> page.findViewById(R.id.bkk).getVisibility() == View.GONE);
        RechargeResponse.ProductItem pack = new RechargeResponse.ProductItem();
        pack.productId = "coins_1";
        pack.productPriceInfo = "$0.99";
        pack.subscriptDisplayType = 1;
        pack.leftTime = 90;
        RechargeResponse response = new RechargeResponse();
        response.data = Collections.singletonList(pack);
        PayListCallback callback = new PayListCallback(page, page.getViewModel());
        callback.invoke(response);
        // The same response a second time stands for a reload of the list over the rows the first
        // call built.
        callback.invoke(response);
        // Advances the main looper's clock by one second, so posts delayed up to then run before
        // the row is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = page.getContainerLayout().getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.b13).getVisibility());
        assertFalse(((TextView) row.findViewById(R.id.cp5)).getText().toString().isEmpty());
    }
}
