/*
 * Binds a LinearLayout root holding two MTypefaceTextView buttons, left and right. bind finds them
 * in that order and throws on the first one missing. The date and type filter bindings hold
 * instances of this binding as their confirmLayout.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * View binding of the layout: the root and the child views that its users read.
 */
public final class ItemIncomeFilterConfirmBinding {

    @NonNull
    public final LinearLayout rootView;

    /**
     * Found by R.id.income_filter_left_button; rightButton below uses income_filter_right_button.
     */
    @NonNull
    public final MTypefaceTextView leftButton;

    @NonNull
    public final MTypefaceTextView rightButton;

    public ItemIncomeFilterConfirmBinding(@NonNull LinearLayout rootView, @NonNull MTypefaceTextView leftButton, @NonNull MTypefaceTextView rightButton) {
        this.rootView = rootView;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Looks up every child; the first one missing is reported by its resource name. */
    @NonNull
    public static ItemIncomeFilterConfirmBinding bind(@NonNull View view) {
        int id = 0;
        missing: {
            // id is reassigned before each lookup, so whichever break fires leaves the missing id
            // in it.
            id = R.id.income_filter_left_button;
            MTypefaceTextView leftButton = ViewBindings.findChildViewById(view, id);
            if (leftButton == null) {
                break missing;
            }
            id = R.id.income_filter_right_button;
            MTypefaceTextView rightButton = ViewBindings.findChildViewById(view, id);
            if (rightButton == null) {
                break missing;
            }
            // Both buttons were found. The cast needs a LinearLayout root, otherwise
            // ClassCastException.
            return new ItemIncomeFilterConfirmBinding((LinearLayout) view, leftButton, rightButton);
        }
        // For example, if only rightButton is missing, the message carries the resource name of
        // income_filter_right_button.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
