/*
 * Builds a display price from Play Billing product details. A one-time offer's formatted price is
 * used when there is one; otherwise the highest-priced pricing phase among all subscription offers
 * is used. Long strings then lose a trailing ".00".
 */
package recharge;

import com.android.billingclient.api.ProductDetails;

import java.util.Iterator;
import java.util.List;

public class PriceLabel {
    public String price;

    public static PriceLabel fromProduct(ProductDetails product) {
        PriceLabel priceLabel = new PriceLabel();
        ProductDetails.OneTimePurchaseOfferDetails offer = product.getOneTimePurchaseOfferDetails();
        if (offer != null) {
            priceLabel.price = offer.getFormattedPrice();
        } else {
            List<ProductDetails.SubscriptionOfferDetails> sections = product.getSubscriptionOfferDetails();
            boolean noSections = sections == null || sections.isEmpty();
            ProductDetails.PricingPhase productOption = null;
            // Every phase of every offer is compared; because the comparison is strict, the first
            // phase seen wins a tie. Example: phases of 0 and 4,990,000 micros yield the 4,990,000
            // phase.
            if (!noSections) {
                // pick the option with the highest value
                long minValue = Long.MIN_VALUE;
                Iterator<ProductDetails.SubscriptionOfferDetails> iterator = sections.iterator();
                while (iterator.hasNext()) {
                    ProductDetails.SubscriptionOfferDetails section = iterator.next();
                    List<ProductDetails.PricingPhase> items = section.getPricingPhases().getPricingPhaseList();
                    for (ProductDetails.PricingPhase option : items) {
                        long value = option.getPriceAmountMicros();
                        if (value > minValue) {
                            productOption = option;
                            minValue = value;
                        }
                    }
                }
            }
            // Reached when there are no subscription offers or no offer has a pricing phase; the
            // label comes back with a null price.
            if (productOption == null) {
                return priceLabel;
            }
            priceLabel.price = productOption.getFormattedPrice();
        }
        // Only strings longer than 9 characters lose a trailing ".00". "IDR 15000.00" becomes
        // "IDR 15000", while "$4.00" stays as it is, and so does "Rp 150.000".
        if (priceLabel.price.length() > 9 && priceLabel.price.endsWith(".00")) {
            priceLabel.price = priceLabel.price.substring(0, priceLabel.price.length() - 3);
        }
        return priceLabel;
    }

}
