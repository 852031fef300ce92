/*
 * Gives typed fields for the empty box dialog's coupon video row, its label, a close label and a
 * title, under a FrameLayout root. It has only bind, no inflate, and does not implement
 * ViewBinding, so the caller inflates the layout and passes its root in. bind checks the four ids
 * in field order and builds the object once all are found.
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
public final class EmptyBoxDialogBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout couponVideoLay;

    @NonNull
    public final MTypefaceTextView couponVideoTv;

    @NonNull
    public final MTypefaceTextView dialogCloseTv;

    @NonNull
    public final MTypefaceTextView titleTv;

    public EmptyBoxDialogBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout couponVideoLay, @NonNull MTypefaceTextView couponVideoTv, @NonNull MTypefaceTextView dialogCloseTv, @NonNull MTypefaceTextView titleTv) {
        this.rootView = rootView;
        this.couponVideoLay = couponVideoLay;
        this.couponVideoTv = couponVideoTv;
        this.dialogCloseTv = dialogCloseTv;
        this.titleTv = titleTv;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /** Looks up every child; the first one missing is reported by its resource name. */
    @NonNull
    public static EmptyBoxDialogBinding bind(@NonNull View view) {
        // The 0 start value is overwritten before any break, so the exception always names one of
        // the four empty_box ids.
        int id = 0;
        missing: {
            id = R.id.empty_box_coupon_video_lay;
            LinearLayout couponVideoLay = ViewBindings.findChildViewById(view, id);
            if (couponVideoLay == null) {
                break missing;
            }
            id = R.id.empty_box_coupon_video_tv;
            MTypefaceTextView couponVideoTv = ViewBindings.findChildViewById(view, id);
            if (couponVideoTv == null) {
                break missing;
            }
            id = R.id.empty_box_dialog_close_tv;
            MTypefaceTextView dialogCloseTv = ViewBindings.findChildViewById(view, id);
            if (dialogCloseTv == null) {
                break missing;
            }
            id = R.id.empty_box_title_tv;
            MTypefaceTextView titleTv = ViewBindings.findChildViewById(view, id);
            if (titleTv == null) {
                break missing;
            }
            // The cast needs a FrameLayout root; any other root type fails here with
            // ClassCastException instead of the missing-view exception.
            return new EmptyBoxDialogBinding((FrameLayout) view, couponVideoLay, couponVideoTv, dialogCloseTv, titleTv);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
