package mobi.renvitec.payment.decouple.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.core2.UserManager;
import app.nav.DeepLink;
import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The premium page: its subscriptions and texts come from the stand-in, but it offers only what
 * Play Billing prices, and Play Billing is unreachable here: the page shows its load error, offers
 * no subscription, and subscribing buys nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    @Test
    public void subscriptionsNeedAStorePriceAndUnreachableBillingSellsNone() {
        Intent intent = new Intent(DeepLink.app(), PremiumActivity.class);
        PremiumActivity page = Robolectric.buildActivity(PremiumActivity.class, intent).setup().get();
        DeepLink.await(() -> page.pageLoadErrorLayout.getVisibility() == View.VISIBLE
                && page.pageLoadingView.getVisibility() == View.GONE);
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/payment/subscriptionProducts ")));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/payment/premiumStrings ")));
        assertEquals(View.VISIBLE, page.pageLoadErrorLayout.getVisibility());
        assertEquals(0, page.btnWrapper.getChildCount());

        page.submitBtn.performClick();
        DeepLink.settle();
        assertNull(shadowOf(DeepLink.app()).getNextStartedActivity());
        assertFalse(UserManager.isVip());
    }
}
