/*
 * Final references to a container layout and its two switch rows.
 */
package app.settings.views;

import android.widget.LinearLayout;
import android.widget.Switch;

import mobi.renvitec.widget.layout.ThemeLinearLayout;

/** View holders for a layout with two switch rows. */
public final class SwitchRowViews {
  public final LinearLayout container;
  public final ThemeLinearLayout itemOne;
  public final Switch switchOne;
  public final ThemeLinearLayout itemTwo;
  public final Switch switchTwo;

  /**
   * Unlike the fields, the parameters list both switches before both row layouts: container,
   * switchOne, switchTwo, itemOne, itemTwo.
   */
  public SwitchRowViews(
      LinearLayout container,
      Switch switchOne,
      Switch switchTwo,
      ThemeLinearLayout itemOne,
      ThemeLinearLayout itemTwo) {
    this.container = container;
    this.itemOne = itemOne;
    this.switchOne = switchOne;
    this.itemTwo = itemTwo;
    this.switchTwo = switchTwo;
  }
}
