/*
 * Shows one media item's image at an explicit pixel size computed by a pluggable ImageSizer. bind
 * prefers a local getImageUrl() over item.b(). It does the remaining work only when the view's tag
 * is not that same String object: it loads the image, asks the sizer for a size against itemView,
 * and writes that size into the layout params. The View constructor uses DefaultImageSizer, while
 * the inflating constructor takes its sizer from the caller.
 */
package app.feed2;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import contribution.editor.ImageGalleryIntents;
import app.model5.RealmMediaItem;
import app.net.request.ImageScaler;
import app.net.request.ImageScaler.Size2;
import app.util2.ImageLoader;
import app.util2.ScreenUtils;

public class ImageItemHolder extends BaseCardHolder {

  public SimpleDraweeView image;
  public ImageSizer sizer;

  /**
   * Inflates layoutId into parent. sizer must be non-null, because bind calls it.
   */
  public ImageItemHolder(ViewGroup parent, int layoutId, ImageSizer sizer) {
    super(parent, layoutId);
    image = itemView.findViewById(R.id.ym);
    this.sizer = sizer;
  }

  @Override public void bind(RealmMediaItem item) {
    String path = item.b();
    if (item.getImageUrl() != null
        && (item.getImageUrl().startsWith("file://") || item.getImageUrl().startsWith("/"))) {

      path = item.getImageUrl();
    }
    if (image.getTag() != path) {
      ImageLoader.loadAnimated(image, path, true);
      Size2 size = sizer.measure(itemView, item);
      ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
      layoutParams.width = size.width;
      layoutParams.height = size.height;
      // The params must be set again for the new width and height to take effect.
      image.setLayoutParams(layoutParams);
      image.setTag(path);
    }
  }

  @Override public void release() {

  }

  public ImageItemHolder(View contentView) {
    super(contentView);
    image = contentView.findViewById(R.id.ym);
    sizer = new DefaultImageSizer();
  }

  /**
   * Width comes from the display height and height from the display width, both scaled by density
   * / 1.5 and then fitted into the bounds that R.dimen.fj gives (the screen width less that
   * padding, a third of the screen height). Height 300, width 200 and density 3.0 give 600 x 400
   * before fitting.
   */
  public static class DefaultImageSizer implements ImageSizer {
    @Override
    public Size2 measure(View anchor, RealmMediaItem item) {

      Size2 reference = ImageGalleryIntents.createDialogParams(anchor.getContext(), R.dimen.fj);
      Size2 size = new Size2();
      float width = item.getDisplayHeightOrDefault();
      size.width = (int) (width * ScreenUtils.getDensity(anchor.getContext()) / 1.5f);
      float height = item.getDisplayWidthOrDefault();
      size.height = (int) (height * ScreenUtils.getDensity(anchor.getContext()) / 1.5f);
      ImageScaler.scaleToFit(size, reference.width, reference.height);
      return size;
    }
  }

  /**
   * Strategy that turns an item into a pixel size; anchor supplies the Context.
   */
  public interface ImageSizer {
    public Size2 measure(View anchor, RealmMediaItem item);
  }
}
