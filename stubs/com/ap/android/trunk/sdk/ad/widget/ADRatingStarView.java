/* Stand-in for the AP ad SDK's class of this name (the SDK is served by no registry): only the members the tree calls. */
package com.ap.android.trunk.sdk.ad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/** A row of five-pointed stars, filled up to the rating. */
public class ADRatingStarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int starNum = 5;
    private float rating;
    private int starMargin;
    private int foregroundColor = Color.YELLOW;
    private int backgroundColor = Color.LTGRAY;

    public ADRatingStarView(Context context) {
        super(context);
    }

    /** Sizes of the star shape. */
    public static class StarMetrics {
        /** A star's width for the given height: the width of a regular five-pointed star. */
        public static float getStarWidth(int height) {
            return height * 1.0515f;
        }
    }

    public void setStarNum(int num) {
        starNum = num;
        invalidate();
    }

    public void setRating(float value) {
        rating = value;
        invalidate();
    }

    public void setStarMargin(int margin) {
        starMargin = margin;
        invalidate();
    }

    public void setStarForegroundColor(int color) {
        foregroundColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float w = StarMetrics.getStarWidth((int) h);
        for (int i = 0; i < starNum; i++) {
            float left = i * (w + starMargin);
            buildStar(left + w / 2f, h / 2f, h / 2f);
            paint.setColor(i < Math.round(rating) ? foregroundColor : backgroundColor);
            canvas.drawPath(star, paint);
        }
    }

    private void buildStar(float cx, float cy, float outer) {
        float inner = outer * 0.382f;
        star.reset();
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = (k % 2 == 0) ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) star.moveTo(x, y); else star.lineTo(x, y);
        }
        star.close();
    }
}
