package mobi.renvitec.payment.decouple.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;
import app.core2.UserManager;
import app.nav.DeepLink;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The coin shop (novelease://pay): the packages come from the stand-in, but the page offers only
 * those that Play Billing prices, and Play Billing is unreachable here: none is offered, the page
 * says it failed to load, and nothing is bought or credited.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralPayActivityTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();

    @Test
    public void packagesFromTheStandInNeedAStorePriceAndUnreachableBillingOffersNone() {
        GeneralPayActivity page = DeepLink.open(GeneralPayActivity.class, "novelease://pay");
        View loading = page.findViewById(R.id.bkk);
        DeepLink.await(() -> page.findViewById(R.id.bki).getVisibility() == View.VISIBLE && loading.getVisibility() == View.GONE);
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/payment/productsList ")));
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals("Failed to load\nError code: 404", ((TextView) page.findViewById(R.id.bkj)).getText().toString());
        assertEquals(0, ((LinearLayout) page.findViewById(R.id.bz2)).getChildCount());
        assertFalse(UserManager.isVip());
        assertEquals(0, UserManager.getCoinBalance());
        assertFalse(page.isFinishing());
    }
}
