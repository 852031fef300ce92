/*
 * Groups the four row layouts and three labels of a stacked-row settings screen into final fields
 * set once by the constructor.
 */
package app.settings.views;

import android.widget.LinearLayout;

import mobi.renvitec.widget.textview.MTypefaceTextView;

/** View holders for a layout of stacked rows. */
public final class RowViews {
  public final LinearLayout firstRow;
  public final LinearLayout secondRow;
  public final MTypefaceTextView firstLabel;
  public final LinearLayout thirdRow;
  public final MTypefaceTextView secondLabel;
  public final LinearLayout fourthRow;
  public final MTypefaceTextView thirdLabel;

  /**
   * Parameters follow the field order with rows and labels interleaved; two layouts passed in
   * swapped slots still compile, so the order must match the layout.
   */
  public RowViews(
      LinearLayout firstRow,
      LinearLayout secondRow,
      MTypefaceTextView firstLabel,
      LinearLayout thirdRow,
      MTypefaceTextView secondLabel,
      LinearLayout fourthRow,
      MTypefaceTextView thirdLabel) {
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.firstLabel = firstLabel;
    this.thirdRow = thirdRow;
    this.secondLabel = secondLabel;
    this.fourthRow = fourthRow;
    this.thirdLabel = thirdLabel;
  }
}
