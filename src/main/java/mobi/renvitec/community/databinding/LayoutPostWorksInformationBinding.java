/*
 * Holds a works-information layout and exposes only its root, both as a field and through getRoot.
 */
package mobi.renvitec.community.databinding;

import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.layout.ThemeConstraintLayout;
import mobi.renvitec.widget.textview.ThemeTextView;

public final class LayoutPostWorksInformationBinding {
  public final ThemeConstraintLayout rootView;

  /**
   * Five of the six arguments, the image and the four texts, are accepted and dropped; only
   * rootView is stored.
   */
  public LayoutPostWorksInformationBinding(ThemeConstraintLayout rootView,
      MTSimpleDraweeView workImage, ThemeTextView workLabel, ThemeTextView workTitle,
      ThemeTextView workEpisodeData, ThemeTextView workInfoData) {
    this.rootView = rootView;
  }

  /** The root view, as the other bindings give it. */
  public ThemeConstraintLayout getRoot() {
    return rootView;
  }
}
