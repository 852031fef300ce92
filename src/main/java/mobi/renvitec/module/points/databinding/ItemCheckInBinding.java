package mobi.renvitec.module.points.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import mobi.renvitec.widget.ripple.RippleSimpleDraweeView;
import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.view.circle.RCRelativeLayout;

/**
 * The check-in card of the check-in page: the days row, the help and login links and the welfare
 * title. The other views passed in are not stored.
 */
public final class ItemCheckInBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /** The count of days checked in. */
    @NonNull
    public final MTypefaceTextView checkDays;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final MTypefaceTextView tvHelp;
    @NonNull
    public final MTypefaceTextView tvLogin;
    @NonNull
    public final MTypefaceTextView tvWelfareTitle;

    public ItemCheckInBinding(@NonNull ConstraintLayout rootView, @NonNull MTypefaceTextView checkDays,
            @NonNull MTypefaceTextView daysLabel, @NonNull RippleSimpleDraweeView bannerImage,
            @NonNull RCRelativeLayout bannerLayout, @NonNull MTypefaceTextView tipText,
            @NonNull RecyclerView recyclerView, @NonNull MTypefaceTextView tvHelp,
            @NonNull MTypefaceTextView tvLogin, @NonNull MTypefaceTextView tvWelfareTitle,
            @NonNull LinearLayout welfareLayout) {
        this.rootView = rootView;
        this.checkDays = checkDays;
        this.recyclerView = recyclerView;
        this.tvHelp = tvHelp;
        this.tvLogin = tvLogin;
        this.tvWelfareTitle = tvWelfareTitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
