/*
 * A binding class with no fields. Its constructor accepts the root constraint layout and five
 * child views but stores none of them.
 */
package mobi.renvitec.function.details.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobi.renvitec.widget.ripple.RippleThemeTextView;
import mobi.renvitec.widget.textview.ThemeTextView;
import mobi.renvitec.widget.view.ThemeLineView;

public final class LayoutEpisodeDetailsTopBinding {

  public LayoutEpisodeDetailsTopBinding(ConstraintLayout rootView,
      ThemeLineView episodeDetailsDivider, ThemeTextView episodeTitleTv,
      RippleThemeTextView btnContents, RippleThemeTextView btnComment,
      ThemeLineView dividerBottom) {
  }

}
