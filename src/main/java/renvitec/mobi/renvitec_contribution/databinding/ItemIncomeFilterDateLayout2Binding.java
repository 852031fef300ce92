/*
 * Holds a ConstraintLayout root with a nested ConstraintLayout, a Guideline, a nested confirm
 * binding, two MGTNumberPicker views and three MTypefaceTextView texts. All of them come from the
 * constructor. getRoot returns the outer root, and nothing here looks up views.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import mobi.renvitec.widget.picker.MGTNumberPicker;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * View binding of the layout: the root and the child views that its users read.
 */
public final class ItemIncomeFilterDateLayout2Binding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A separate ConstraintLayout field from rootView; the two are not the same reference unless a
     * caller passes the same view twice.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final Guideline guideline;

    /**
     * Nested binding, so the left and right buttons are reached as confirmLayout.leftButton and
     * confirmLayout.rightButton.
     */
    @NonNull
    public final ItemIncomeFilterConfirmBinding confirmLayout;

    /**
     * monthPicker and yearPicker share a type, so their order in the constructor call is the only
     * thing keeping them apart.
     */
    @NonNull
    public final MGTNumberPicker monthPicker;

    @NonNull
    public final MGTNumberPicker yearPicker;

    @NonNull
    public final MTypefaceTextView endDateText;

    @NonNull
    public final MTypefaceTextView startDateText;

    @NonNull
    public final MTypefaceTextView titleText;

    /**
     * Stores all nine arguments unchecked. The three MTypefaceTextView parameters, endDateText,
     * startDateText and titleText, can be swapped without a compile error.
     */
    public ItemIncomeFilterDateLayout2Binding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout, @NonNull Guideline guideline, @NonNull ItemIncomeFilterConfirmBinding confirmLayout, @NonNull MGTNumberPicker monthPicker, @NonNull MGTNumberPicker yearPicker, @NonNull MTypefaceTextView endDateText, @NonNull MTypefaceTextView startDateText, @NonNull MTypefaceTextView titleText) {
        this.rootView = rootView;
        this.layout = layout;
        this.guideline = guideline;
        this.confirmLayout = confirmLayout;
        this.monthPicker = monthPicker;
        this.yearPicker = yearPicker;
        this.endDateText = endDateText;
        this.startDateText = startDateText;
        this.titleText = titleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
