/*
 * Draws text with qualifying lines stretched to the full content width by spreading their spare
 * space evenly between characters, a mode switched on by an attribute or setDistributed. When the
 * mode is off, the text has styles or there is no layout yet, drawing is left to the normal
 * TextView path. Otherwise onDraw walks the layout's lines and draws each one by hand, advancing
 * one baseline at a time.
 */
package mobi.renvitec.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ParagraphStyle;
import android.util.AttributeSet;

import com.toon.novel.ease.R;

public class DistributedTextView extends MTypefaceTextView {

  public boolean distributed;
  public int contentWidth;
  public float baseline;

  public DistributedTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  public DistributedTextView(Context context) {
    super(context);
  }

  public DistributedTextView(Context context, AttributeSet attrs,
                             int defStyle) {
    super(context, attrs, defStyle);
    readAttributes(context, attrs);
  }

  private void readAttributes(Context context, AttributeSet attrs) {

    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs,
          new int[]{R.attr.kx});
      distributed = a.getBoolean(0, false);
      a.recycle();
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    // Any character or paragraph span sends drawing to the normal path, since the hand-drawn lines
    // are plain strings that carry no spans.
    boolean rich = getText() instanceof Spanned
        && (((Spanned) getText()).getSpans(0, length(), CharacterStyle.class).length > 0
        || ((Spanned) getText()).getSpans(0, length(), ParagraphStyle.class).length > 0);
    if (!distributed || rich) {
      super.onDraw(canvas);
      return;
    }

    contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
    TextPaint textPaint = getPaint();
    // Manual drawing uses the paint directly, so its color and drawable state are taken from the
    // view first.
    textPaint.setColor(getCurrentTextColor());
    textPaint.drawableState = getDrawableState();

    String text = getText().toString();
    baseline = getBaseline();
    Layout layout = getLayout();
    if (layout == null) {
      super.onDraw(canvas);
      return;
    }
    for (int i = 0; i < layout.getLineCount(); i++) {
      String lineString = text.substring(layout.getLineStart(i), layout.getLineEnd(i)).trim();
      float width = StaticLayout.getDesiredWidth(lineString, getPaint());


      // A line is drawn as-is when it is empty, ends a paragraph, is the last line, nearly fills
      // the width or uses at most two thirds of it; with contentWidth 300, only widths above 200
      // and below 299 are stretched.
      if (lineString.length() == 0 || text.charAt(layout.getLineEnd(i) - 1) == '\n' || i == layout.getLineCount() - 1 || width >= contentWidth - 1 || width <= contentWidth * 2 / 3) {
        canvas.drawText(lineString, getPaddingLeft(), baseline, textPaint);
      } else {
        float x = getPaddingLeft();
        // Spare width is divided among the gaps between characters: a 240-wide line of 5
        // characters in 300 gives 60 / 4 = 15 extra per gap.
        float d = (contentWidth - width) / (lineString.length() - 1);
        for (int j = 0; j < lineString.length(); j++) {
          String letter = String.valueOf(lineString.charAt(j));
          float letterWidth = StaticLayout.getDesiredWidth(letter, getPaint());
          canvas.drawText(letter, x, baseline, getPaint());
          x += letterWidth + d;
        }
      }

      // Each line moves down by the view's line height from the first baseline.
      baseline += getLineHeight();
    }
  }

  public void setDistributed(boolean distributed) {
    if (this.distributed != distributed) {
      this.distributed = distributed;
      invalidate();
    }
  }
}
