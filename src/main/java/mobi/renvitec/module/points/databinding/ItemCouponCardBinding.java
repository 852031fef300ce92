/*
 * Binds a coupon card layout. The static bind method looks up six required child views under a
 * root view. When all six are found, it wraps them and the root in one immutable holder. The
 * lookups run in a fixed order and stop at the first absent view, so the exception always names
 * the earliest missing ID in that order. The root itself must be a LinearLayout, because bind
 * casts it without checking.
 */
package mobi.renvitec.module.points.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.toon.novel.ease.R;

import app.common.CommonUtils;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.MTypefaceTextView;

public final class ItemCouponCardBinding {

    /**
     * The root passed to bind, cast to LinearLayout; the other fields are its descendants, found
     * by ID.
     */
    public final LinearLayout rootView;

    public final View firstDivider;

    public final View secondDivider;

    public final MTSimpleDraweeView couponImage;

    public final View overlayView;

    public final MTypefaceTextView titleText;

    public final MTypefaceTextView descriptionText;

    public ItemCouponCardBinding(LinearLayout rootView, View firstDivider,
                                 View secondDivider, MTSimpleDraweeView couponImage,
                                 View overlayView, MTypefaceTextView titleText,
                                 MTypefaceTextView descriptionText) {
        this.rootView = rootView;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.couponImage = couponImage;
        this.overlayView = overlayView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    /**
     * Fails fast instead of returning null. Each nested else branch records the ID that was not
     * found, and the code after the chain turns that ID into a resource name for the exception.
     * For example, if a_j and am5 are present but aqu is absent, id becomes R.id.aqu and the three
     * later lookups are never made.
     */
    public static ItemCouponCardBinding bind(View rootView) {
        int id;
        View firstDivider = CommonUtils.INSTANCE.findViewInChildren(rootView, R.id.a_j);
        if (firstDivider != null) {
            View secondDivider = CommonUtils.INSTANCE.findViewInChildren(rootView, R.id.am5);
            if (secondDivider != null) {
                MTSimpleDraweeView couponImage = (MTSimpleDraweeView) CommonUtils.INSTANCE.findViewInChildren(rootView, R.id.aqu);
                if (couponImage != null) {
                    View overlayView = CommonUtils.INSTANCE.findViewInChildren(rootView, R.id.c66);
                    if (overlayView != null) {
                        MTypefaceTextView titleText = (MTypefaceTextView) CommonUtils.INSTANCE.findViewInChildren(rootView, R.id.ck2);
                        if (titleText != null) {
                            MTypefaceTextView descriptionText = (MTypefaceTextView) CommonUtils.INSTANCE.findViewInChildren(rootView, R.id.cp5);
                            if (descriptionText != null) {
                                return new ItemCouponCardBinding((LinearLayout) rootView, firstDivider, secondDivider, couponImage, overlayView, titleText, descriptionText);
                            } else {
                                id = R.id.cp5;
                            }
                        } else {
                            id = R.id.ck2;
                        }
                    } else {
                        id = R.id.c66;
                    }
                } else {
                    id = R.id.aqu;
                }
            } else {
                id = R.id.am5;
            }
        } else {
            id = R.id.a_j;
        }
        // Only reached when some lookup returned null; a successful bind returns from inside the
        // innermost branch.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
