/*
 * Base text view for the widgets here. It reads font, weight and right-to-left alignment
 * attributes and hands the chosen font to a TextViewTypefaceSetter. Touches on spannable text are
 * routed straight to the movement method.
 */
package mobi.renvitec.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.font.FontType;
import app.font.TextViewTypefaceSetter;

import com.toon.novel.ease.R;

import app.util2.LanguageManager;

public class MTypefaceTextView extends AppCompatTextView {

  /**
   * Created in each constructor before applyAttributes, which writes to it; the one-argument
   * constructor applies no attributes, so observe is not called on that path.
   */
  public final TextViewTypefaceSetter typefaceHelper;

  public MTypefaceTextView(final Context context) {
    super(context);
    typefaceHelper = new TextViewTypefaceSetter(this);
  }

  public MTypefaceTextView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    typefaceHelper = new TextViewTypefaceSetter(this);
    applyAttributes(context, attrs);
  }

  public MTypefaceTextView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    typefaceHelper = new TextViewTypefaceSetter(this);
    applyAttributes(context, attrs);
  }

  public final void applyAttributes(final Context context, final AttributeSet attrs) {
    if (attrs != null) {
      final TypedArray a = context.obtainStyledAttributes(attrs,
          new int[]{R.attr.ol, R.attr.on, R.attr.rj, R.attr.a4_});
      // This attribute forces the helper's style to 2; otherwise the style keeps the helper's own
      // value.
      if (a.getBoolean(2, false)) {
        typefaceHelper.style = 2;
      }
      // Start alignment is applied only when the attribute is set and the current language is
      // Arabic.
      if (a.getBoolean(3, false) && LanguageManager.isArabicCurrent()) {
        setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_START);
        setGravity(getGravity() | Gravity.START);
      }

      // The font attribute holds a FontType ordinal, defaulting to 1; an ordinal with no matching
      // constant falls back to RobotoRegular.
      final int typeFaceOrdinal = a.getInt(0, 1);
      // look up the font type by its ordinal
      FontType fontType = null;
      for (FontType type : FontType.values()) {
        if (type.ordinal() == typeFaceOrdinal) {
          fontType = type;
          break;
        }
      }
      typefaceHelper.observe(fontType != null ? fontType : FontType.RobotoRegular);
      a.recycle();
    }
  }


  /**
   * Lets subclasses reach TextView's own touch handling past the override below.
   */
  public boolean superOnTouchEvent(MotionEvent event) {
    return super.onTouchEvent(event);
  }

  public void setRegularTypeface() {
    typefaceHelper.observe(FontType.RobotoRegular);
  }

  public void setBoldTypeface() {
    typefaceHelper.observe(FontType.RobotoBold);
  }

  public void setMediumTypeface() {
    typefaceHelper.observe(FontType.RobotoMedium);
  }

  public void setIconTypeface() {
    typefaceHelper.observe(FontType.IconFont);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // With a movement method and spannable text, the movement method's result alone decides, and
    // the view's own click and long-press handling does not run.
    if (this.getMovementMethod() != null && this.getText() instanceof Spannable) {
      return this.getMovementMethod().onTouchEvent(this, (Spannable)this.getText(), event);

    }
    return super.onTouchEvent(event);
  }
}
