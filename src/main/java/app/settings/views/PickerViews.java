/*
 * Keeps final references to a number picker and its confirm button so callers can use them without
 * further lookups.
 */
package app.settings.views;

import android.widget.LinearLayout;

import mobi.renvitec.widget.picker.MGTNumberPicker;
import mobi.renvitec.widget.textview.ThemeTextView;

/** View holders for a number picker row. */
public final class PickerViews {
  public final MGTNumberPicker numberPicker;
  public final ThemeTextView confirmBtn;

  public PickerViews(LinearLayout container, MGTNumberPicker numberPicker, ThemeTextView confirmBtn) {
    this.numberPicker = numberPicker;
    this.confirmBtn = confirmBtn;
  }
}
