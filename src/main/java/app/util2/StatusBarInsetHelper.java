/*
 * Pushes a view below the status bar once, either by margin or by padding, using the view's tag as
 * the done marker.
 */
package app.util2;

import android.view.View;
import android.view.ViewGroup;

import app.statusbar.BaseUtils;

public class StatusBarInsetHelper extends BaseUtils {

    /**
     * Adds the status bar height to the view's top margin, only once per view.
     *
     * @param targetView the view to shift down
     */
    public static void applyTopInset(View targetView) {
        // setTag(true) autoboxes to the cached Boolean.TRUE, so this identity check works. Both
        // methods share the tag, so a view that got one inset is skipped by the other, and any
        // earlier tag is replaced.
        if (targetView != null && targetView.getTag() != Boolean.TRUE) {
            targetView.setTag(true);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
            layoutParams.topMargin += ScreenUtils.getStatusBarHeightWithContext(targetView.getContext());
            targetView.setLayoutParams(layoutParams);
        }
    }

    public static void applyTopPadding(View targetView) {
        if (targetView != null && targetView.getTag() != Boolean.TRUE) {
            targetView.setTag(true);
            targetView.setPadding(targetView.getPaddingLeft(), targetView.getPaddingTop() + ScreenUtils.getStatusBarHeightWithContext(targetView.getContext()), targetView.getPaddingRight(), targetView.getPaddingBottom());
        }
    }
}
