package app.feed2;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.model5.RealmMediaItem;
import app.util2.ImageLoader;

public class AspectImageHolder extends BaseCardHolder {

  public SimpleDraweeView image;

  @Override public void bind(RealmMediaItem item) {
    String path = item.b();
    if (item.getImageUrl() != null
        && (item.getImageUrl().startsWith("file://") || item.getImageUrl().startsWith("/"))) {

      path = item.getImageUrl();
    }
    if (image.getTag() != path) {
      ImageLoader.loadAnimated(image, path, true);
      // Height is divided by width, so a height of 300 and a width of 200 give 1.5.
      image.setAspectRatio(((float)item.getDisplayHeightOrDefault()) / item.getDisplayWidthOrDefault());
      image.setTag(path);
    }
  }

  @Override public void release() {

  }

  public AspectImageHolder(View contentView) {
    super(contentView);
    image = contentView.findViewById(R.id.ym);
  }
}
