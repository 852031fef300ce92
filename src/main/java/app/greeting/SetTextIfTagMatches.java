/*
 * Callback for the asynchronous emoji conversion that writes its spanned result to a TextView, but
 * only while the view still exists and its tag equals the tag captured at bind time.
 */
package app.greeting;

import android.widget.TextView;

import emoji.EmojiHelper;

import java.lang.ref.WeakReference;

public final class SetTextIfTagMatches implements kotlin.jvm.functions.Function1 {
  public final WeakReference viewRef;
  public final String tag;
  public final CharSequence text;

  public SetTextIfTagMatches(WeakReference viewRef, String tag, CharSequence fallbackText) {
    this.viewRef = viewRef;
    this.tag = tag;
    this.text = fallbackText;
  }

  @Override
  public final Object invoke(Object result) {
    WeakReference viewRef = this.viewRef;
    String tag = this.tag;
    CharSequence fallbackText = this.text;
    EmojiHelper.SpanResult spanResult = (EmojiHelper.SpanResult) result;
    TextView view = (TextView) viewRef.get();
    // A cleared reference or a changed tag means the view now shows another item, so nothing is
    // written.
    if (view != null && tag.equals(view.getTag())) {
      if (spanResult != null) {
        CharSequence text = spanResult.getResult();
        if (text != null) {
          view.setText(text);
          return null;
        }
      }
      // A null result, or one with null text, falls back to the unconverted text.
      view.setText(fallbackText);
    }
    return null;
  }
}
