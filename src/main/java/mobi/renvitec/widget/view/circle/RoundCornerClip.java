package mobi.renvitec.widget.view.circle;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * The rounded-corner clip that RCRelativeLayout and RCSimpleFrameLayout share; each corner's
 * radius can be set on its own.
 */
final class RoundCornerClip {
    /** Radii in pixels: top left, top right, bottom right, bottom left. */
    final float[] radii = new float[4];
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    void setRadius(float radius) {
        radii[0] = radius;
        radii[1] = radius;
        radii[2] = radius;
        radii[3] = radius;
    }

    /** Rebuilds the clip for a view of the given size. */
    void update(int width, int height) {
        clipPath.reset();
        bounds.set(0, 0, width, height);
        clipPath.addRoundRect(bounds, new float[]{
                radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]
        }, Path.Direction.CW);
    }

    /** Saves the canvas and clips it; returns the count to restore to. */
    int clip(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(clipPath);
        return save;
    }
}
