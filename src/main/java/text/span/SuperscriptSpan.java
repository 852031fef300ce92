/*
 * Span that draws and measures text at three quarters size, raised by half the reduced font's
 * ascent.
 */
package text.span;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class SuperscriptSpan extends MetricAffectingSpan {
    public final void applySuperscriptStyle(TextPaint textPaint) {
        textPaint.setTextSize(textPaint.getTextSize() * 0.75f);
        // Adding half the negative ascent lowers baselineShift and lifts the text; a scaled ascent
        // of -12 shifts it by -6.
        textPaint.baselineShift += (int) (textPaint.ascent() / 2.0f);
    }

    @Override // android.text.style.CharacterStyle
    public void updateDrawState(TextPaint textPaint) {
        applySuperscriptStyle(textPaint);
    }

    @Override // android.text.style.MetricAffectingSpan
    public void updateMeasureState(TextPaint textPaint) {
        applySuperscriptStyle(textPaint);
    }
}
