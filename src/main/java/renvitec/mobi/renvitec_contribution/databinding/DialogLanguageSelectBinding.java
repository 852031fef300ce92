/*
 * Holds a root LinearLayout, a title text and a language list, all stored as passed to the
 * constructor. There is no bind or inflate method here.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DialogLanguageSelectBinding {

    public final LinearLayout rootView;

    public final TextView titleTextView;

    public final RecyclerView languageRecyclerView;

    /**
     * All three arguments become fields, in the same order.
     */
    public DialogLanguageSelectBinding(LinearLayout rootView,
                                       TextView titleTextView,
                                       RecyclerView languageRecyclerView) {
        this.rootView = rootView;
        this.titleTextView = titleTextView;
        this.languageRecyclerView = languageRecyclerView;
    }

}
