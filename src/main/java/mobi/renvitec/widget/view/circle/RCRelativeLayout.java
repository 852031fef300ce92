package mobi.renvitec.widget.view.circle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose content is clipped to a rectangle with rounded corners; each corner's radius can
 * be set on its own.
 */
public class RCRelativeLayout extends RelativeLayout {
    /** Radii in pixels: top left, top right, bottom right, bottom left. */
    private final float[] radii = new float[4];
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /** The same radius, in pixels, for all four corners. */
    public void setRadius(float radius) {
        radii[0] = radius;
        radii[1] = radius;
        radii[2] = radius;
        radii[3] = radius;
        invalidate();
    }

    public void setTopLeftRadius(float radius) {
        radii[0] = radius;
        invalidate();
    }

    public void setTopRightRadius(float radius) {
        radii[1] = radius;
        invalidate();
    }

    private void updatePath() {
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(bounds, new float[]{
                radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]
        }, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        updatePath();
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
