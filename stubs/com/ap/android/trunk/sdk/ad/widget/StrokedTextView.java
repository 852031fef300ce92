/* Stand-in for the AP ad SDK's class of this name (the SDK is served by no registry): only the members the tree calls. */
package com.ap.android.trunk.sdk.ad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

/** A TextView whose text is drawn with an outline of the stroke colour under the fill. */
public class StrokedTextView extends TextView {
    private int strokeColor;
    private boolean hasStroke;

    public StrokedTextView(Context context) {
        super(context);
    }

    /** Shows styled text (spans such as links and colours kept). */
    public void setRichText(CharSequence text) {
        setText(text, BufferType.SPANNABLE);
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        hasStroke = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (hasStroke) {
            int fill = getCurrentTextColor();
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2f);
            setTextColor(strokeColor);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            setTextColor(fill);
        }
        super.onDraw(canvas);
    }
}
