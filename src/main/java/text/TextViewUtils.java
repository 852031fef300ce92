package text;

import android.widget.TextView;

/**
 * Small text helpers for views.
 */
public class TextViewUtils {
    /**
     * Shows amount followed by suffix in view, built in builder (which the caller passes empty),
     * e.g. 120 and " coins" give "120 coins".
     */
    public static void setAmountText(StringBuilder builder, int amount, String suffix, TextView view) {
        builder.append(amount).append(suffix);
        view.setText(builder);
    }
}
