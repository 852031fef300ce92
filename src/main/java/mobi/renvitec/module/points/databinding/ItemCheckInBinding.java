package mobi.renvitec.module.points.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import mobi.renvitec.widget.ripple.RippleSimpleDraweeView;
import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.view.circle.RCRelativeLayout;

/**
 * The check-in card of the check-in page: the days row, the continuous days and their description,
 * the recommended banner, the extra reward entry, the help and login links and the welfare title.
 */
public final class ItemCheckInBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /** The count of days checked in. */
    @NonNull
    public final MTypefaceTextView checkDays;
    /** The continuous check-in days, as text. */
    @NonNull
    public final MTypefaceTextView continuousDays;
    @NonNull
    public final RippleSimpleDraweeView checkInBanner;
    /** Holds the banner; hidden until a response carries one. */
    @NonNull
    public final RCRelativeLayout checkInBannerContainer;
    @NonNull
    public final MTypefaceTextView checkInDesc;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final MTypefaceTextView tvHelp;
    @NonNull
    public final MTypefaceTextView tvLogin;
    @NonNull
    public final MTypefaceTextView tvWelfareTitle;
    /** The extra reward entry, shown when the response names an extra reward. */
    @NonNull
    public final LinearLayout extraReward;

    public ItemCheckInBinding(@NonNull ConstraintLayout rootView, @NonNull MTypefaceTextView checkDays,
            @NonNull MTypefaceTextView continuousDays, @NonNull RippleSimpleDraweeView checkInBanner,
            @NonNull RCRelativeLayout checkInBannerContainer, @NonNull MTypefaceTextView checkInDesc,
            @NonNull RecyclerView recyclerView, @NonNull MTypefaceTextView tvHelp,
            @NonNull MTypefaceTextView tvLogin, @NonNull MTypefaceTextView tvWelfareTitle,
            @NonNull LinearLayout extraReward) {
        this.rootView = rootView;
        this.checkDays = checkDays;
        this.continuousDays = continuousDays;
        this.checkInBanner = checkInBanner;
        this.checkInBannerContainer = checkInBannerContainer;
        this.checkInDesc = checkInDesc;
        this.recyclerView = recyclerView;
        this.tvHelp = tvHelp;
        this.tvLogin = tvLogin;
        this.tvWelfareTitle = tvWelfareTitle;
        this.extraReward = extraReward;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
