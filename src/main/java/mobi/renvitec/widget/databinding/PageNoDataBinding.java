/*
 * Wraps an inflated no-data layout. bind requires an image child and a text child, then keeps the
 * root LinearLayout as both rootView and noDataLayout.
 */
package mobi.renvitec.widget.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.textview.ThemeTextView;

import app.common.CommonUtils;

public final class PageNoDataBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout noDataLayout;

    /**
     * The image and text arguments only prove the children exist. bind supplies the same view for
     * both layout parameters.
     */
    public PageNoDataBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout2, @NonNull ThemeTextView themeTextView) {
        this.rootView = linearLayout;
        this.noDataLayout = linearLayout2;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PageNoDataBinding bind(@NonNull View view) {
        // Each lookup records its ID in i2 before searching, so the thrown message names whichever
        // child is missing.
        int i2 = R.id.aq1;
        View viewFindViewInChildren = CommonUtils.INSTANCE.findViewInChildren(view, i2);
        if (viewFindViewInChildren != null) {
            ImageView imageView = (ImageView) viewFindViewInChildren;
            LinearLayout linearLayout = (LinearLayout) view;
            int i3 = R.id.ca0;
            View viewFindViewInChildren2 = CommonUtils.INSTANCE.findViewInChildren(view, i3);
            if (viewFindViewInChildren2 != null) {
                // Both children were found, so the root, cast to LinearLayout, fills both layout
                // slots.
                return new PageNoDataBinding(linearLayout, imageView, linearLayout, (ThemeTextView) viewFindViewInChildren2);
            }
            i2 = i3;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }
}
