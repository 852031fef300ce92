/*
 * Wraps an inflated load-error layout. bind looks up two required children under the given root
 * and throws if either is absent. The root layout is stored twice, as rootView and as errorLayout;
 * the image and text views are checked for but not kept.
 */
package mobi.renvitec.widget.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.toon.novel.ease.R;

import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.layout.ThemeLinearLayout;
import mobi.renvitec.widget.textview.ThemeTextView;

import app.common.CommonUtils;

public final class PageLoadErrorBinding {

    @NonNull
    public final ThemeLinearLayout rootView;

    @NonNull
    public final ThemeLinearLayout errorLayout;

    /**
     * bind passes the same view as the first and third layout arguments, so rootView and
     * errorLayout are one object.
     */
    public PageLoadErrorBinding(@NonNull ThemeLinearLayout themeLinearLayout, @NonNull MTSimpleDraweeView mTSimpleDraweeView, @NonNull ThemeLinearLayout themeLinearLayout2, @NonNull ThemeTextView themeTextView) {
        this.rootView = themeLinearLayout;
        this.errorLayout = themeLinearLayout2;
    }

    @NonNull
    public static PageLoadErrorBinding bind(@NonNull View view) {
        // i2 always holds the ID searched last, so the exception names the exact view that was not
        // found.
        int i2 = R.id.bkh;
        View viewFindViewInChildren = CommonUtils.INSTANCE.findViewInChildren(view, i2);
        if (viewFindViewInChildren != null) {
            MTSimpleDraweeView mTSimpleDraweeView = (MTSimpleDraweeView) viewFindViewInChildren;
            // The root is cast directly, so a layout whose top view is another type fails with
            // ClassCastException.
            ThemeLinearLayout themeLinearLayout = (ThemeLinearLayout) view;
            int i3 = R.id.bkj;
            View viewFindViewInChildren2 = CommonUtils.INSTANCE.findViewInChildren(view, i3);
            if (viewFindViewInChildren2 != null) {
                return new PageLoadErrorBinding(themeLinearLayout, mTSimpleDraweeView, themeLinearLayout, (ThemeTextView) viewFindViewInChildren2);
            }
            // Reassigned so the message reports the second ID rather than the first.
            i2 = i3;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }
}
