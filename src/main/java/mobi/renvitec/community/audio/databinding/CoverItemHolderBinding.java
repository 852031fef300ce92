/*
 * Holds the views of one cover item as final fields set once by the constructor.
 */
package mobi.renvitec.community.audio.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import mobi.renvitec.common.views.MTSimpleDraweeView;

public final class CoverItemHolderBinding {
  public final FrameLayout rootView;

  public final ImageView checkImage;

  public final ImageView coverImage;

  /**
   * previewImage is accepted but not stored; only the root, the check image and the cover image
   * are kept.
   */
  public CoverItemHolderBinding(FrameLayout rootView, ImageView checkImage, ImageView coverImage,
      MTSimpleDraweeView previewImage) {
    this.rootView = rootView;
    this.checkImage = checkImage;
    this.coverImage = coverImage;
  }

}
