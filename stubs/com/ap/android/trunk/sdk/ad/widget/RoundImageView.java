/* Stand-in for the AP ad SDK's class of this name (the SDK is served by no registry): only the members the tree calls. */
package com.ap.android.trunk.sdk.ad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/** An ImageView clipped to a rounded rectangle, or to a circle. */
public class RoundImageView extends ImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadius;
    /** 2: a circle; any other mode: the rounded rectangle. */
    private int shapeMode;

    public RoundImageView(Context context) {
        super(context);
    }

    /** The corner radius in pixels. */
    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    /** The clip's shape: 2 for a circle, else the rounded rectangle. */
    public void setShapeMode(int mode) {
        shapeMode = mode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shapeMode == 2) {
            bounds.set(0, 0, getWidth(), getHeight());
            clip.reset();
            clip.addOval(bounds, Path.Direction.CW);
            canvas.clipPath(clip);
        } else if (cornerRadius > 0) {
            bounds.set(0, 0, getWidth(), getHeight());
            clip.reset();
            clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}
