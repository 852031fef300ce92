/*
 * Checks PriceLabel.fromProduct on ProductDetails parsed from store JSON. A one-time product shows
 * its formatted price, with a trailing .00 dropped from some labels only. A subscription shows the
 * formatted price of its highest-priced phase across every offer, or null when it has no offers.
 * The helpers build the JSON so each test only states prices.
 */
package recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.android.billingclient.api.ProductDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;

/** The price shown for a store product: the one-time price, else the dearest subscription phase. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PriceLabelTest {

    /** Product details as the billing library builds them from the store's JSON. */
    private static ProductDetails product(String json) throws Exception {
        // The String constructor is reached by reflection and made accessible, so the details are
        // parsed from exactly the JSON given.
        Constructor<ProductDetails> constructor = ProductDetails.class.getDeclaredConstructor(String.class);
        constructor.setAccessible(true);
        return constructor.newInstance(json);
    }

    /**
     * Micros and currency are fixed at 1 and X, so each assert shows that the label comes from
     * formattedPrice alone.
     */
    private static String oneTime(String formatted) throws Exception {
        return PriceLabel.fromProduct(product("{\"productId\":\"coins_1\",\"type\":\"inapp\","
                + "\"oneTimePurchaseOfferDetails\":{\"priceAmountMicros\":1,\"priceCurrencyCode\":\"X\","
                + "\"formattedPrice\":\"" + formatted + "\"}}")).price;
    }

    /**
     * One monthly USD pricing phase: micros decide which phase is dearest, and formatted is the
     * text expected on screen.
     */
    private static String phase(long micros, String formatted) {
        return "{\"priceAmountMicros\":" + micros + ",\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\""
                + formatted + "\",\"billingPeriod\":\"P1M\",\"recurrenceMode\":1}";
    }

    @Test
    public void oneTimePriceIsShownAndLongLabelsLoseTheirZeroCents() throws Exception {
        assertEquals("$4.99", oneTime("$4.99"));
        // $4.00 keeps its cents while IDR 15000.00 loses them, so the trim rests on more than a
        // trailing .00; Rp 150.000 shows that a dot grouping thousands is left alone.
        assertEquals("$4.00", oneTime("$4.00"));
        assertEquals("IDR 15000", oneTime("IDR 15000.00"));
        assertEquals("Rp 150.000", oneTime("Rp 150.000"));
    }

    @Test
    public void subscriptionsShowTheDearestPhaseOfAllOffersOrNothing() throws Exception {
        String subs = "{\"productId\":\"vip\",\"type\":\"subs\",\"subscriptionOfferDetails\":["
                + "{\"basePlanId\":\"m\",\"offerIdToken\":\"t1\",\"pricingPhases\":["
                + phase(0, "Free") + "," + phase(1_990_000, "$1.99") + "]},"
                + "{\"basePlanId\":\"y\",\"offerIdToken\":\"t2\",\"pricingPhases\":["
                + phase(4_990_000, "$4.99") + "," + phase(2_990_000, "$2.99") + "]}]}";
        // Across both offers the phases are 0, 1.99, 4.99 and 2.99 dollars. The highest micros,
        // 4,990,000, wins even though it is the first phase of the second offer.
        assertEquals("$4.99", PriceLabel.fromProduct(product(subs)).price);

        String noOffers = "{\"productId\":\"vip\",\"type\":\"subs\",\"subscriptionOfferDetails\":[]}";
        // An empty offer list gives a null price, not an empty string.
        assertNull(PriceLabel.fromProduct(product(noOffers)).price);
    }
}
