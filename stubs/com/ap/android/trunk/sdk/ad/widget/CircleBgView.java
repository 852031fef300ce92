/* Stand-in for the AP ad SDK's class of this name (the SDK is served by no registry): only the members the tree calls. */
package com.ap.android.trunk.sdk.ad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** Draws one filled white circle, centred at (positionX, positionY). */
public class CircleBgView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float positionX;
    private float positionY;
    private float radius;

    public CircleBgView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
    }

    public void setPositionX(float x) {
        positionX = x;
        invalidate();
    }

    public void setPositionY(float y) {
        positionY = y;
        invalidate();
    }

    public void setRadius(float r) {
        radius = r;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(positionX, positionY, radius, paint);
    }
}
