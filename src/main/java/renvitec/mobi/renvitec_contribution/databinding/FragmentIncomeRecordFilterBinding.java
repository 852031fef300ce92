/*
 * Holds the ConstraintLayout root and two IncomeFilterLayout children, spinnerWorkDate and
 * spinnerWorkType, exactly as the constructor receives them. getRoot returns that same root, and
 * nothing here inflates or looks up views.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import renvitec.mobi.contribution.income.IncomeFilterLayout;

/**
 * View binding of the layout: the root and the child views that its users read.
 */
public final class FragmentIncomeRecordFilterBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final IncomeFilterLayout spinnerWorkDate;

    @NonNull
    public final IncomeFilterLayout spinnerWorkType;

    /**
     * No lookup or null check happens here, so the caller must pass views that belong to the same
     * inflated layout.
     */
    public FragmentIncomeRecordFilterBinding(@NonNull ConstraintLayout rootView, @NonNull IncomeFilterLayout spinnerWorkDate, @NonNull IncomeFilterLayout spinnerWorkType) {
        this.rootView = rootView;
        this.spinnerWorkDate = spinnerWorkDate;
        this.spinnerWorkType = spinnerWorkType;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
