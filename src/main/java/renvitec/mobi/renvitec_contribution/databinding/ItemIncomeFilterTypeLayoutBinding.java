/*
 * Holds a ConstraintLayout root with a nested confirm binding, a RecyclerView, and a selector made
 * of an icon, a text and its LinearLayout. Everything is passed to the constructor, and getRoot
 * returns the root.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.textview.ThemeTextView;

/**
 * View binding of the layout: the root and the child views that its users read.
 */
public final class ItemIncomeFilterTypeLayoutBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Nested binding; its buttons are reached through this field rather than directly.
     */
    @NonNull
    public final ItemIncomeFilterConfirmBinding confirmLayout;

    @NonNull
    public final RecyclerView workTypeList;

    @NonNull
    public final MTypefaceTextView selectorIcon;

    @NonNull
    public final ThemeTextView selectorText;

    @NonNull
    public final LinearLayout selectorLayout;

    /**
     * Arguments are stored in the order given with no checks. selectorIcon is an MTypefaceTextView
     * and selectorText a ThemeTextView, so those two cannot be swapped by mistake.
     */
    public ItemIncomeFilterTypeLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ItemIncomeFilterConfirmBinding confirmLayout, @NonNull RecyclerView workTypeList, @NonNull MTypefaceTextView selectorIcon, @NonNull ThemeTextView selectorText, @NonNull LinearLayout selectorLayout) {
        this.rootView = rootView;
        this.confirmLayout = confirmLayout;
        this.workTypeList = workTypeList;
        this.selectorIcon = selectorIcon;
        this.selectorText = selectorText;
        this.selectorLayout = selectorLayout;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
