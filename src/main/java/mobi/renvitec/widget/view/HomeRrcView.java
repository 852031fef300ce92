/*
 * Draws a filled, hill-shaped curve across the view in the theme's accent colour. The theme is
 * read on every draw, so a redraw picks up theme changes.
 */
package mobi.renvitec.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.theme.ThemeManager;
import app.theme.ThemeColors;

public class HomeRrcView extends View {


    public Paint paint;
    public Path curvePath= new Path();
    public HomeRrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint=new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        ThemeColors theme = ThemeManager.getTheme(getContext());

        paint.setColor(theme.getAccentColor());

        // Start a fresh curve for the current size
        curvePath.reset();
        // A cubic curve runs from the bottom-left corner to the bottom-right corner, with both
        // control points just above the top at one and two thirds of the width; closing the path
        // returns along the bottom edge. Example for 300x60: start (0,60), controls (100,-5) and
        // (200,-5), end (300,60).
        curvePath.moveTo(0, getHeight());

        curvePath.cubicTo(
                getWidth() / 3, -5, // Control point 1
                getWidth() / 3 * 2, -5, // Control point 2
                getWidth(), getHeight() // End point
        );

        // 闭合路径
        curvePath.close();


        canvas.drawPath(curvePath,paint);
    }



    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets the measured size again, so its result is the one that is kept.
        setMeasuredDimension(widthMeasureSpec,heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
