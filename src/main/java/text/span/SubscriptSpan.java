/*
 * Span that draws and measures text at three quarters size, lowered by half the reduced font's
 * ascent.
 */
package text.span;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class SubscriptSpan extends MetricAffectingSpan {
    public final void applySubscriptStyle(TextPaint textPaint) {
        textPaint.setTextSize(textPaint.getTextSize() * 0.75f);
        // Ascent is negative, so subtracting half of it raises baselineShift and moves text down;
        // size is set first so the shift uses the smaller font.
        textPaint.baselineShift -= (int) (textPaint.ascent() / 2.0f);
    }

    @Override // android.text.style.CharacterStyle
    public void updateDrawState(TextPaint textPaint) {
        applySubscriptStyle(textPaint);
    }

    @Override // android.text.style.MetricAffectingSpan
    public void updateMeasureState(TextPaint textPaint) {
        applySubscriptStyle(textPaint);
    }
}
