/*
 * Theme text view whose text color can be pinned to one color that is reapplied after each theme
 * color update until cleared.
 */
package mobi.renvitec.widget.textview;

import android.content.Context;
import android.util.AttributeSet;

import app.ui2.ProgressStepAction;
import app.util2.SafeExecutor;

public class SpecialColorThemeTextView extends ThemeTextView {

  public Integer specialColor;

  public SpecialColorThemeTextView(Context context,
                                   AttributeSet attrs) {
    super(context, attrs);

  }

  public void setSpecialColor(int color) {
    // Applied at once rather than waiting for the next theme update.
    specialColor = color;
    applyTextColorStyle();
  }

  public void clearSpecialColor() {
    specialColor = null;
    SafeExecutor.execute("clearSpecialColor", new ProgressStepAction(this, 4));
  }

  public static final int defaultColor = 0;

  @Override
  public void applyTextColorStyle() {
    // The theme color is applied first, so the special color overrides it.
    super.applyTextColorStyle();

    Integer specialColor = this.specialColor;
    if (specialColor != null) {
      setTextColor(specialColor.intValue());
    }
  }
}
