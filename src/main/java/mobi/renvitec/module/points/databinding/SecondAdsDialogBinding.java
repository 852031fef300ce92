/*
 * Wraps an already inflated dialog view whose root is a FrameLayout and holds four of its
 * children: the coupon video row, the coupon count text, the close text and the content text. The
 * caller inflates the layout and passes the root to bind, which looks each child up by id in a
 * fixed order and either returns a filled binding or throws. All fields are final, so a binding
 * keeps pointing at the same views for its whole life.
 */
package mobi.renvitec.module.points.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * View binding of the layout: the root and the child views that its users read.
 */
public final class SecondAdsDialogBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout couponVideoLay;

    @NonNull
    public final MTypefaceTextView couponsCountTv;

    @NonNull
    public final MTypefaceTextView dialogCloseTv;

    @NonNull
    public final MTypefaceTextView dialogContentTv;

    public SecondAdsDialogBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout couponVideoLay, @NonNull MTypefaceTextView couponsCountTv, @NonNull MTypefaceTextView dialogCloseTv, @NonNull MTypefaceTextView dialogContentTv) {
        this.rootView = rootView;
        this.couponVideoLay = couponVideoLay;
        this.couponsCountTv = couponsCountTv;
        this.dialogCloseTv = dialogCloseTv;
        this.dialogContentTv = dialogContentTv;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /** Looks up every child; the first one missing is reported by its resource name. */
    @NonNull
    public static SecondAdsDialogBinding bind(@NonNull View view) {
        // The starting 0 is never reported, because every break below comes right after the id of
        // the view being looked up is assigned, so the throw always names a real view id.
        int id = 0;
        missing: {
            id = R.id.second_ads_coupon_video_lay;
            LinearLayout couponVideoLay = ViewBindings.findChildViewById(view, id);
            if (couponVideoLay == null) {
                break missing;
            }
            id = R.id.second_ads_coupons_count_tv;
            MTypefaceTextView couponsCountTv = ViewBindings.findChildViewById(view, id);
            if (couponsCountTv == null) {
                break missing;
            }
            id = R.id.second_ads_dialog_close_tv;
            MTypefaceTextView dialogCloseTv = ViewBindings.findChildViewById(view, id);
            if (dialogCloseTv == null) {
                break missing;
            }
            id = R.id.second_ads_dialog_content_tv;
            MTypefaceTextView dialogContentTv = ViewBindings.findChildViewById(view, id);
            if (dialogContentTv == null) {
                break missing;
            }
            // The root is cast only after all four children are found, so a missing child is
            // reported first, and only a complete view whose root is not a FrameLayout fails here,
            // with a ClassCastException.
            return new SecondAdsDialogBinding((FrameLayout) view, couponVideoLay, couponsCountTv, dialogCloseTv, dialogContentTv);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
