/*
 * Shows one of two attribute-supplied strings depending on selection, replacing the text on every
 * setSelected call.
 */
package mobi.renvitec.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.toon.novel.ease.R;

public class MTSelectableTextView extends MTypefaceTextView {
  public String unselectedText;
  public String selectedText;

  public MTSelectableTextView(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray array = context.obtainStyledAttributes(attrs, new int[]{R.attr.yq, R.attr.a54});
    // A missing attribute leaves the field null, and setting null text shows an empty text.
    if (array.getString(0) != null) {
      unselectedText = array.getString(0);
    }
    if (array.getString(1) != null) {
      selectedText = array.getString(1);
    }
    array.recycle();
  }

  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);

    if (selected) {
      setText(selectedText);
    } else {
      setText(unselectedText);
    }
  }
}
