/*
 * Builds the coupon dialog's binding, either by inflating welfare_get_coupons_dialog or by
 * wrapping a view that is already inflated, and holds six children: the box content text, the
 * container, the coupon video row, the close text, the content text and the title. Both inflate
 * methods end in bind. The one-argument form passes no parent, while the three-argument form
 * inflates against a given parent and can add the result to it. bind looks up the six children by
 * id in a fixed order and returns a binding only when all of them are found.
 */
package mobi.renvitec.module.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * View binding of the layout: the root and the child views that its users read.
 */
public final class WelfareGetCouponsDialogBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final MTypefaceTextView boxContentTv;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final LinearLayout couponVideoLay;

    @NonNull
    public final MTypefaceTextView dialogCloseTv;

    @NonNull
    public final MTypefaceTextView dialogContent;

    @NonNull
    public final MTypefaceTextView titleTv;

    public WelfareGetCouponsDialogBinding(@NonNull FrameLayout rootView, @NonNull MTypefaceTextView boxContentTv, @NonNull LinearLayout container, @NonNull LinearLayout couponVideoLay, @NonNull MTypefaceTextView dialogCloseTv, @NonNull MTypefaceTextView dialogContent, @NonNull MTypefaceTextView titleTv) {
        this.rootView = rootView;
        this.boxContentTv = boxContentTv;
        this.container = container;
        this.couponVideoLay = couponVideoLay;
        this.dialogCloseTv = dialogCloseTv;
        this.dialogContent = dialogContent;
        this.titleTv = titleTv;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WelfareGetCouponsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater creates no layout params for the root, so the root's
        // layout_ attributes in the XML are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WelfareGetCouponsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the parent only supplies layout params for the
        // root. Adding the root is a separate step that runs only when attachToParent is true, and
        // that case needs a non-null parent, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.welfare_get_coupons_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so if a child is missing the exception is thrown
        // while the root is already in the parent.
        return bind(root);
    }

    /** Looks up every child; the first one missing is reported by its resource name. */
    @NonNull
    public static WelfareGetCouponsDialogBinding bind(@NonNull View view) {
        // The starting 0 is never reported, because every break below follows an assignment of the
        // id being looked up.
        int id = 0;
        missing: {
            id = R.id.welfare_coupons_box_content_tv;
            MTypefaceTextView boxContentTv = ViewBindings.findChildViewById(view, id);
            if (boxContentTv == null) {
                break missing;
            }
            id = R.id.welfare_coupons_container;
            LinearLayout container = ViewBindings.findChildViewById(view, id);
            if (container == null) {
                break missing;
            }
            id = R.id.welfare_coupons_coupon_video_lay;
            LinearLayout couponVideoLay = ViewBindings.findChildViewById(view, id);
            if (couponVideoLay == null) {
                break missing;
            }
            id = R.id.welfare_coupons_dialog_close_tv;
            MTypefaceTextView dialogCloseTv = ViewBindings.findChildViewById(view, id);
            if (dialogCloseTv == null) {
                break missing;
            }
            id = R.id.welfare_coupons_dialog_content;
            MTypefaceTextView dialogContent = ViewBindings.findChildViewById(view, id);
            if (dialogContent == null) {
                break missing;
            }
            id = R.id.welfare_coupons_title_tv;
            MTypefaceTextView titleTv = ViewBindings.findChildViewById(view, id);
            if (titleTv == null) {
                break missing;
            }
            // When several children are missing, the one named in the exception is the first in
            // lookup order. For example, with both the close text and the title absent, the
            // message names the close text's id.
            return new WelfareGetCouponsDialogBinding((FrameLayout) view, boxContentTv, container, couponVideoLay, dialogCloseTv, dialogContent, titleTv);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
