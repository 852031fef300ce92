/*
 * Shows a status icon chosen by item.s0(). The values 2 and 1 each load a bundled animated image.
 * Any other value hides the icon and shows the placeholder if the layout has one.
 */
package app.feed2;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.model5.RealmMediaItem;
import app.util2.ImageLoader;

public class IconViewHolder extends BaseCardHolder {

  public SimpleDraweeView iconImage;
  /**
   * This view may be absent from the layout, hence the null checks.
   */
  public View placeholderView;

  @Override
  public void bind(RealmMediaItem item) {
    // The value is boxed and compared with the tag by reference, and the tag then stores it. Small
    // values such as 1 and 2 box to cached Integer objects, so binding the same value again skips
    // the work.
    if (iconImage.getTag() != (Integer) item.s0()) {
      if (placeholderView != null) {
        placeholderView.setVisibility(View.GONE);
      }
      if (item.s0() == 2) {
        iconImage.setVisibility(View.VISIBLE);
        ImageLoader.loadAnimated(iconImage, "res:///2131231967", true);
      } else if (item.s0() == 1) {
        iconImage.setVisibility(View.VISIBLE);
        ImageLoader.loadAnimated(iconImage, "res:///2131232052", true);
      } else {
        iconImage.setVisibility(View.GONE);
        if (placeholderView != null) {
          placeholderView.setVisibility(View.VISIBLE);
        }
      }
      iconImage.setTag(item.s0());
    }
  }

  @Override
  public void release() {

  }

  public IconViewHolder(View contentView) {
    super(contentView);
    iconImage = contentView.findViewById(R.id.b8v);
    placeholderView = contentView.findViewById(R.id.b8z);
  }
}
