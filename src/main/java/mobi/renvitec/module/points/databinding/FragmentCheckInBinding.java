package mobi.renvitec.module.points.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

/**
 * The check-in page: the check-in card, the coupon section and the works list, in a scroll view
 * that is also the root. The other views passed in are not stored.
 */
public final class FragmentCheckInBinding {
    @NonNull
    public final NestedScrollView rootView;
    @NonNull
    public final ItemCheckInBinding checkInLay;
    @NonNull
    public final ItemCouponBinding couponLay;
    @NonNull
    public final ItemCouponWorksBinding couponWorksLay;
    @NonNull
    public final NestedScrollView scrollView;

    public FragmentCheckInBinding(@NonNull NestedScrollView rootView, @NonNull FrameLayout bannerLayout,
            @NonNull ItemCheckInBinding checkInLay, @NonNull LinearLayout contentLayout,
            @NonNull ItemCouponBinding couponLay, @NonNull ItemCouponWorksBinding couponWorksLay,
            @NonNull NestedScrollView scrollView) {
        this.rootView = rootView;
        this.checkInLay = checkInLay;
        this.couponLay = couponLay;
        this.couponWorksLay = couponWorksLay;
        this.scrollView = scrollView;
    }

    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }
}
