/*
 * Holds the views of the income overview layout: a LinearLayout root, three amount text views each
 * paired with a typeface introduction view, and a text view for yesterday's income. Only bind
 * builds it from a view tree, looking each child up by id in a fixed order and passing them all to
 * the constructor. It has no inflate method and does not implement ViewBinding, so the caller
 * inflates the layout itself and reaches the root through getRoot or the public field.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * View binding of the layout: the root and the child views that its users read.
 */
public final class LayoutIncomeOverviewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvPendingSettlement;

    @NonNull
    public final MTypefaceTextView tvPendingSettlementIntroduction;

    @NonNull
    public final TextView tvToWithdraw;

    @NonNull
    public final MTypefaceTextView tvToWithdrawIntroduction;

    @NonNull
    public final TextView tvWithdrawn;

    @NonNull
    public final MTypefaceTextView tvWithdrawnIntroduction;

    @NonNull
    public final TextView tvYesterdayIncome;

    public LayoutIncomeOverviewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPendingSettlement, @NonNull MTypefaceTextView tvPendingSettlementIntroduction, @NonNull TextView tvToWithdraw, @NonNull MTypefaceTextView tvToWithdrawIntroduction, @NonNull TextView tvWithdrawn, @NonNull MTypefaceTextView tvWithdrawnIntroduction, @NonNull TextView tvYesterdayIncome) {
        this.rootView = rootView;
        this.tvPendingSettlement = tvPendingSettlement;
        this.tvPendingSettlementIntroduction = tvPendingSettlementIntroduction;
        this.tvToWithdraw = tvToWithdraw;
        this.tvToWithdrawIntroduction = tvToWithdrawIntroduction;
        this.tvWithdrawn = tvWithdrawn;
        this.tvWithdrawnIntroduction = tvWithdrawnIntroduction;
        this.tvYesterdayIncome = tvYesterdayIncome;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Looks up every child; the first one missing is reported by its resource name. */
    @NonNull
    public static LayoutIncomeOverviewBinding bind(@NonNull View view) {
        // id always holds the last id looked up, so when the block is left by break it names the
        // view that was not found. The starting 0 is overwritten before any lookup.
        int id = 0;
        missing: {
            // Lookups run pair by pair, each amount view and then its introduction, with
            // yesterday's income last. A missing early view stops the search before later ones are
            // tried.
            id = R.id.income_tv_pending_settlement;
            TextView tvPendingSettlement = ViewBindings.findChildViewById(view, id);
            if (tvPendingSettlement == null) {
                break missing;
            }
            id = R.id.income_tv_pending_settlement_introduction;
            MTypefaceTextView tvPendingSettlementIntroduction = ViewBindings.findChildViewById(view, id);
            if (tvPendingSettlementIntroduction == null) {
                break missing;
            }
            id = R.id.income_tv_to_withdraw;
            TextView tvToWithdraw = ViewBindings.findChildViewById(view, id);
            if (tvToWithdraw == null) {
                break missing;
            }
            id = R.id.income_tv_to_withdraw_introduction;
            MTypefaceTextView tvToWithdrawIntroduction = ViewBindings.findChildViewById(view, id);
            if (tvToWithdrawIntroduction == null) {
                break missing;
            }
            id = R.id.income_tv_withdrawn;
            TextView tvWithdrawn = ViewBindings.findChildViewById(view, id);
            if (tvWithdrawn == null) {
                break missing;
            }
            id = R.id.income_tv_withdrawn_introduction;
            MTypefaceTextView tvWithdrawnIntroduction = ViewBindings.findChildViewById(view, id);
            if (tvWithdrawnIntroduction == null) {
                break missing;
            }
            id = R.id.income_tv_yesterday_income;
            TextView tvYesterdayIncome = ViewBindings.findChildViewById(view, id);
            if (tvYesterdayIncome == null) {
                break missing;
            }
            // The cast requires the bound view to be a LinearLayout. Any other root fails here
            // with ClassCastException, even if every child was found.
            return new LayoutIncomeOverviewBinding((LinearLayout) view, tvPendingSettlement, tvPendingSettlementIntroduction, tvToWithdraw, tvToWithdrawIntroduction, tvWithdrawn, tvWithdrawnIntroduction, tvYesterdayIncome);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
