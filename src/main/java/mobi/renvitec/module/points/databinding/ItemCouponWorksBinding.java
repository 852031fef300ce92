/*
 * Holds a titled list section as two final view references, a RecyclerView and a title text, set
 * by the constructor; only these two of the three arguments are kept.
 */
package mobi.renvitec.module.points.databinding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import mobi.renvitec.widget.textview.MTypefaceTextView;

public final class ItemCouponWorksBinding {

    public final RecyclerView worksList;

    public final MTypefaceTextView titleText;

    public ItemCouponWorksBinding(LinearLayout rootView, RecyclerView worksList,
                                  MTypefaceTextView titleText) {
        this.worksList = worksList;
        this.titleText = titleText;
    }
}
