/*
 * Binds a tab indicator layout by checking, in a fixed order, that four required children exist
 * under a RelativeLayout root. The first child that is missing stops the chain and its ID goes
 * into the thrown message. Of the found views, only the dot view is kept.
 */
package mobi.renvitec.widget.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.view.DotView;

import app.common.CommonUtils;

public final class TabIndicatorBinding {

    @NonNull
    public final DotView dotView;

    /**
     * The root, image, space and text arguments only guarantee those children were found; dotView
     * is the only one retained.
     */
    public TabIndicatorBinding(@NonNull RelativeLayout relativeLayout, @NonNull DotView dotView, @NonNull ImageView imageView, @NonNull Space space, @NonNull MTypefaceTextView mTypefaceTextView) {
        this.dotView = dotView;
    }

    @NonNull
    public static TabIndicatorBinding bind(@NonNull View view) {
        // i2 is overwritten just before each lookup, so when the chain falls through to the throw
        // it still holds the ID that returned null.
        int i2 = R.id.a88;
        View viewFindViewInChildren = CommonUtils.INSTANCE.findViewInChildren(view, i2);
        if (viewFindViewInChildren != null) {
            DotView dotView = (DotView) viewFindViewInChildren;
            i2 = R.id.iconImageView;
            View viewFindViewInChildren2 = CommonUtils.INSTANCE.findViewInChildren(view, i2);
            if (viewFindViewInChildren2 != null) {
                ImageView imageView = (ImageView) viewFindViewInChildren2;
                i2 = R.id.c4g;
                View viewFindViewInChildren3 = CommonUtils.INSTANCE.findViewInChildren(view, i2);
                if (viewFindViewInChildren3 != null) {
                    Space space = (Space) viewFindViewInChildren3;
                    i2 = R.id.cbc;
                    View viewFindViewInChildren4 = CommonUtils.INSTANCE.findViewInChildren(view, i2);
                    if (viewFindViewInChildren4 != null) {
                        // The root is cast to RelativeLayout only after all four children are
                        // found, so a wrong root type surfaces only for complete layouts.
                        return new TabIndicatorBinding((RelativeLayout) view, dotView, imageView, space, (MTypefaceTextView) viewFindViewInChildren4);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }
}
