/*
 * Builds a text from plain, colored and link pieces, then shows it with a shared movement method
 * that consumes only touches landing on a link. clear() starts a fresh text, and the append
 * methods grow plainText and spannableText in lockstep, so offsets taken from plainText also index
 * the spannable; applyText then puts the result on screen. A tap on a link reaches clickCallback
 * through ClickSpanMovementMethod, which records whether ACTION_DOWN hit a ClickableSpan.
 * onTouchEvent reports exactly that flag, so touches elsewhere pass on to the parent.
 */
package mobi.renvitec.widget.textview;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.callback4.ResultCallback;

public class ColorFulThemeTextView extends ThemeTextView {

  public ResultCallback clickCallback;
  /**
   * Bounds of the most recently added colored or link piece; plainText "ab" followed by "cde"
   * gives spanStart 2 and spanEnd 5.
   */
  public int spanStart = 0;
  public int spanEnd = 0;
  public SpannableStringBuilder spannableText = new SpannableStringBuilder();
  /**
   * Null until clear() runs, so clear() must be called before the first append.
   */
  public StringBuilder plainText;
  /**
   * Set by ClickSpanMovementMethod on ACTION_DOWN and read back by onTouchEvent.
   */
  public boolean linkTouched = false;

  public ColorFulThemeTextView(Context context,
                               AttributeSet attrs) {
    super(context, attrs);
  }

  public ColorFulThemeTextView clear() {
    setText("");
    spannableText = new SpannableStringBuilder();
    plainText = new StringBuilder();
    spanStart = 0;
    spanEnd = 0;
    return this;
  }

  public ColorFulThemeTextView appendColored(String plain, ForegroundColorSpan colorSpan) {
    if (!TextUtils.isEmpty(plain)) {
      spanStart = plainText.length();
      plainText.append(plain);
      spanEnd = spanStart + plain.length();

      spannableText.append(plain);
      spannableText.setSpan(colorSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return this;
  }

  public ColorFulThemeTextView appendLink(String linkString) {
    if (!TextUtils.isEmpty(linkString)) {
      spanStart = plainText.length();
      plainText.append(linkString);
      spanEnd = spanStart + linkString.length();

      spannableText.append(linkString);
      // Links always get the R.color.fe foreground, whatever color earlier pieces used.
      ForegroundColorSpan span = new ForegroundColorSpan(getContext().getResources().getColor(R.color.fe));
      spannableText.setSpan(span, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      // The clickable span is attached only if a callback is set at append time, but the callback
      // is read again at click time, so a later replacement is the one invoked.
      if (clickCallback != null) {
        ClickableSpan clickableSpan = new ClickableSpan() {
          @Override
          public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
          }

          @Override
          public void onClick(View widget) {
            final ResultCallback callback = clickCallback;
            if (callback != null) {
              callback.onResult(null);
            }
          }
        };
        spannableText.setSpan(clickableSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    return this;
  }

  @Override
  public boolean hasExplicitFocusable() {
    return false;
  }

  public void setLinkMovement() {
    // The movement method is one instance shared by every view, created on first use here or in
    // applyText.
    if (ClickSpanMovementMethod.instance == null) {
      ClickSpanMovementMethod.instance = new ClickSpanMovementMethod();
    }
    setMovementMethod(ClickSpanMovementMethod.instance);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // Reset at the start of each gesture so a link hit from an earlier gesture is not reported.
      linkTouched = false;
    }

    boolean result = super.onTouchEvent(event);

    // with the link movement method only touches on a link are consumed
    if (getMovementMethod() instanceof ClickSpanMovementMethod) {
      return linkTouched;
    }
    return result;
  }

  public void applyText() {
    if (ClickSpanMovementMethod.instance == null) {
      ClickSpanMovementMethod.instance = new ClickSpanMovementMethod();
    }
    setMovementMethod(ClickSpanMovementMethod.instance);
    setText(spannableText);
  }

  /**
   * Plain text adds no span and leaves spanStart and spanEnd at the last colored or link piece.
   */
  public ColorFulThemeTextView appendPlain(String plain) {
    if (!TextUtils.isEmpty(plain)) {
      plainText.append(plain);
      spannableText.append(plain);
    }
    return this;
  }

  public static class ClickSpanMovementMethod extends LinkMovementMethod {
    /**
     * Because the instance is shared, touchedLink is shared by every view using it; each
     * ACTION_DOWN overwrites the value left by the previous gesture.
     */
    public static ClickSpanMovementMethod instance;
    public boolean touchedLink = false;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          int x = (int) event.getX();
          int y = (int) event.getY();

          // Turns the touch point into layout coordinates by removing total padding and adding
          // scroll, then maps it to a character offset; x 50 with left padding 10 and scroll 0
          // gives layout x 40.
          x -= widget.getTotalPaddingLeft();
          y -= widget.getTotalPaddingTop();

          x += widget.getScrollX();
          y += widget.getScrollY();

          Layout layout = widget.getLayout();
          int line = layout.getLineForVertical(y);
          int offset = layout.getOffsetForHorizontal(line, x);

          ClickableSpan[] link = buffer.getSpans(offset, offset, ClickableSpan.class);

          touchedLink = link.length > 0;
          if (widget instanceof ColorFulThemeTextView) {
            ((ColorFulThemeTextView) widget).linkTouched = touchedLink;
          }
          break;

        case MotionEvent.ACTION_UP:
          // Hands the release to LinkMovementMethod, which fires the span's onClick, only when the
          // press began on a link.
          if (touchedLink) {
            super.onTouchEvent(widget, buffer, event);
          }
          break;
      }
      // Every event, including moves and cancels, returns the flag from the last ACTION_DOWN.
      return touchedLink;
    }
  }
}
