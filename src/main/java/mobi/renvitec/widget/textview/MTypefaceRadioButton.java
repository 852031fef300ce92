/*
 * Swaps between a selected and an unselected label, each defaulting to a string resource and
 * replaced by a non-empty attribute value.
 */
package mobi.renvitec.widget.textview;

import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.toon.novel.ease.R;

import app.util2.AppHelper;

public class MTypefaceRadioButton extends MTypefaceTextView {
  public String unselectedText;
  public String selectedText;

  public MTypefaceRadioButton(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    Application application = AppHelper.application;
    unselectedText = context.getResources().getString(R.string.af3);
    selectedText = context.getResources().getString(R.string.af4);

    if (attrs != null) {
      TypedArray array = context.obtainStyledAttributes(attrs, new int[]{R.attr.yr, R.attr.a55});
      String selected = array.getString(1);
      String unselected = array.getString(0);
      if (!TextUtils.isEmpty(unselected)) {
        unselectedText = unselected;
      }
      if (!TextUtils.isEmpty(selected)) {
        selectedText = selected;
      }
      array.recycle();
      // The initial label is set only when attributes are present.
      setText(isSelected() ? selectedText : unselectedText);
    }
  }

  @Override
  public void setSelected(boolean selected) {
    // True only when the selection actually changes, so setting the same state again keeps the
    // current text; an unselected button receiving true passes.
    if (!this.isSelected() == selected) {
      super.setSelected(selected);
      setText(selected ? selectedText : unselectedText);
    }
  }
}
