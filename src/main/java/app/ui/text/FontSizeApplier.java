/*
 * Gives every passed EditText one text size. fontSizes[1], which is 16, is the default, and the
 * "editFontSize" preference overrides it. DeviceInfo2.getCachedInt turns the result into the value
 * that is set in pixels. A null array skips all of it.
 */
package app.ui.text;

import android.util.TypedValue;
import android.widget.EditText;

import app.util2.DeviceInfo2;
import app.util2.PrefsUtil;

public class FontSizeApplier {

    public static final int[] fontSizes = new int[]{
            14, 16, 20, 23
    };

    public EditText[] textViews;

    public FontSizeApplier(EditText... textViews) {
        this.textViews = textViews;
        if (this.textViews != null) {
            int selectedFontSize = fontSizes[1];
            selectedFontSize = PrefsUtil.getInt2("editFontSize", selectedFontSize);
            selectedFontSize = DeviceInfo2.getCachedInt(selectedFontSize);
            for (EditText editText : this.textViews) {
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedFontSize);
            }
        }
    }

}
