/*
 * Unlike the other bindings here, its fields and constructor carry no null annotations, so nothing
 * marks whether a null view is allowed. The constructor simply stores what it is given.
 */
package mobi.renvitec.userlevel.databinding;

import android.widget.FrameLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * The views of levelup/LevelToastDialog.kt, put together by the code that inflates it.
 */
public final class LevelToastBinding {
  public final FrameLayout rootView;
  public final MTypefaceTextView youreTextView;
  public final SimpleDraweeView hexagon;
  public final MTypefaceTextView btn;

  public LevelToastBinding(FrameLayout rootView, MTypefaceTextView youreTextView, SimpleDraweeView hexagon, MTypefaceTextView btn) {
    this.rootView = rootView;
    this.youreTextView = youreTextView;
    this.hexagon = hexagon;
    this.btn = btn;
  }

  /**
   * Returns the root passed to the constructor.
   */
  public FrameLayout getRoot() {
    return rootView;
  }
}
