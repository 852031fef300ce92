/*
 * Holds the root, content layout and cover image of a cover-selector layout, all set once by the
 * constructor.
 */
package mobi.renvitec.community.audio.databinding;

import android.widget.LinearLayout;

import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.databinding.ActionBarIncludeRightOneViewBinding;

public final class FragmentSimpleCoverSelectorBinding {
  public final LinearLayout rootView;

  public final LinearLayout contentLayout;

  public final MTSimpleDraweeView coverImage;

  /**
   * titleBarBg, the included title-bar binding, is accepted but not kept, so its views cannot be
   * reached here.
   */
  public FragmentSimpleCoverSelectorBinding(LinearLayout rootView,
      ActionBarIncludeRightOneViewBinding titleBarBg, LinearLayout contentLayout,
      MTSimpleDraweeView coverImage) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.coverImage = coverImage;
  }

}
