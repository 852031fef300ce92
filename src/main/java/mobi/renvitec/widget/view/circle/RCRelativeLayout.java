package mobi.renvitec.widget.view.circle;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose content is clipped to a rectangle with rounded corners; each corner's radius can
 * be set on its own.
 */
public class RCRelativeLayout extends RelativeLayout {
    private final RoundCornerClip corners = new RoundCornerClip();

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
        corners.setRadius(radius);
        invalidate();
    }

    public void setTopLeftRadius(float radius) {
        corners.radii[0] = radius;
        invalidate();
    }

    public void setTopRightRadius(float radius) {
        corners.radii[1] = radius;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        corners.update(getWidth(), getHeight());
        int save = corners.clip(canvas);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = corners.clip(canvas);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
