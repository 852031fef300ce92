package app.click3;

import android.view.View;
import android.view.ViewGroup;

/**
 * Fades a screen's background, centre and bottom parts in step; the click3 animator listeners
 * hand it each frame's value. Each part is optional.
 */
public class FadeAnimationController {
    public final View backgroundView;
    public final ViewGroup centerGroup;
    public final ViewGroup bottomGroup;

    public FadeAnimationController(View backgroundView, ViewGroup centerGroup, ViewGroup bottomGroup) {
        this.backgroundView = backgroundView;
        this.centerGroup = centerGroup;
        this.bottomGroup = bottomGroup;
    }

    /** One animation frame: the value (0 hidden .. 1 shown) becomes the alpha of each part. */
    public void setAnimatedValue(float value) {
        if (backgroundView != null) {
            backgroundView.setAlpha(value);
        }
        if (centerGroup != null) {
            centerGroup.setAlpha(value);
        }
        if (bottomGroup != null) {
            bottomGroup.setAlpha(value);
        }
    }
}
