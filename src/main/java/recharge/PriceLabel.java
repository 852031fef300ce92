package recharge;

import ads2.k_2;

import java.util.Iterator;
import java.util.List;

public class PriceLabel {
    public String price;

    /**
     * Takes the offer's price first. Otherwise it takes the option with the highest b across all
     * sections, and otherwise leaves price null.
     */
    public static PriceLabel fromProduct(k_2 product) {
        PriceLabel priceLabel = new PriceLabel();
        k_2.a_2 offer = product.a();
        if (offer != null) {
            priceLabel.price = offer.a;
        } else {
            List<k_2.d_2> sections = product.h;
            boolean noSections = sections == null || sections.isEmpty();
            k_2.b_2 productOption = null;
            if (!noSections) {
                // pick the option with the highest value
                long minValue = Long.MIN_VALUE;
                Iterator<k_2.d_2> iterator = sections.iterator();
                while (iterator.hasNext()) {
                    k_2.d_2 section = iterator.next();
                    List<k_2.b_2> items = section.b.a;
                    for (k_2.b_2 option : items) {
                        long value = option.b;
                        if (value > minValue) {
                            productOption = option;
                            minValue = value;
                        }
                    }
                }
            }
            // With no options, the label returns early with a null price, before the length trim
            // below.
            if (productOption == null) {
                return priceLabel;
            }
            priceLabel.price = productOption.a;
        }
        // Only strings longer than 9 characters lose ".00". "IDR 15000.00" becomes "IDR 15000",
        // while "$4.00" stays as it is.
        if (priceLabel.price.length() > 9) {
            priceLabel.price = priceLabel.price.replace(".00", "");
        }
        return priceLabel;
    }

}
