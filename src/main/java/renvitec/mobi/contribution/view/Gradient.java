/*
 * Masks whatever the view draws with a vertical alpha gradient. After normal drawing, draw paints
 * a full-size rectangle with a DST_IN transfer mode, which keeps the existing pixels scaled by the
 * gradient's alpha. onSizeChanged rebuilds the paint and shader for each new size, and draw uses
 * that paint and the stored width and height.
 */
package renvitec.mobi.contribution.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class Gradient extends View {

    public int height;
    public int width;
    public Paint paint;

    public Gradient(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.drawRect(0, 0, width, height, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        width = w;

        float solidLineHeight = h == 0 ? 0 : 0 / h;

        paint = new Paint();
        paint.setAntiAlias(true);
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint.setXfermode(porterDuffXfermode);
        // The shader runs from y 0 to the view height with CLAMP, so each resize stretches the
        // gradient over the full new height.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, height, new int[]{0, Color.BLACK, Color.BLACK}, new float[]{0, solidLineHeight, 1}, Shader.TileMode.CLAMP);
        if (paint != null) {
            paint.setShader(linearGradient);
        }
    }
}
