/*
 * Scales a view uniformly by a fixed factor, about its top-left corner, when run.
 */
package ads5;

import android.view.View;

import app.splitinstall.SplitUtils;

public final class ScaleViewRunnable implements Runnable {
    public final View view;
    public final float scale;

    public ScaleViewRunnable(View view, float scale) {
        this.view = view;
        this.scale = scale;
    }

    @Override
    public final void run() {
        View view = this.view;
        float scale = this.scale;
        SplitUtils.checkParameterNotNull(view, "$adView");
        // A pivot at (0, 0) keeps the top-left corner in place; with the default center pivot, a
        // 0.5 scale would also shift the view inward.
        view.setPivotX(0.0f);
        view.setPivotY(0.0f);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
