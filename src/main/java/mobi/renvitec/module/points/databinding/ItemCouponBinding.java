package mobi.renvitec.module.points.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * The coupon section of the check-in page: five coupon cards, one per time slot. Of the texts
 * passed in, only the first (R.id.a29, the section's first text) is stored: the countdown timer
 * title.
 */
public final class ItemCouponBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ItemCouponCardBinding timeCard1;
    @NonNull
    public final ItemCouponCardBinding timeCard2;
    @NonNull
    public final ItemCouponCardBinding timeCard3;
    @NonNull
    public final ItemCouponCardBinding timeCard4;
    @NonNull
    public final ItemCouponCardBinding timeCard5;
    @NonNull
    public final MTypefaceTextView timerTitleText;

    public ItemCouponBinding(@NonNull LinearLayout rootView, @NonNull ItemCouponCardBinding timeCard1,
            @NonNull ItemCouponCardBinding timeCard2, @NonNull ItemCouponCardBinding timeCard3,
            @NonNull ItemCouponCardBinding timeCard4, @NonNull ItemCouponCardBinding timeCard5,
            @NonNull MTypefaceTextView text1, @NonNull MTypefaceTextView text2,
            @NonNull MTypefaceTextView text3, @NonNull MTypefaceTextView text4,
            @NonNull MTypefaceTextView text5, @NonNull MTypefaceTextView text6,
            @NonNull MTypefaceTextView text7, @NonNull MTypefaceTextView text8) {
        this.rootView = rootView;
        this.timeCard1 = timeCard1;
        this.timeCard2 = timeCard2;
        this.timeCard3 = timeCard3;
        this.timeCard4 = timeCard4;
        this.timeCard5 = timeCard5;
        this.timerTitleText = text1;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
