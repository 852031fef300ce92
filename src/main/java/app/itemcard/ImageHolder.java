/*
 * Image card holder whose size comes from a nested sizer. The sizer converts the item's display
 * dimensions to pixels and then fits them into bounds read from a dimension resource.
 */
package app.itemcard;

import android.view.View;
import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.feed2.ImageItemHolder;
import app.model5.RealmMediaItem;
import app.net.request.ImageScaler;
import app.util2.ScreenUtils;
import contribution.editor.ImageGalleryIntents;

public class ImageHolder extends ImageItemHolder {

    public ImageHolder(ViewGroup parent) {
        super(parent, R.layout.ae4, SizeCalculator.DEFAULT);
    }


    public static class SizeCalculator implements ImageItemHolder.ImageSizer {
        /**
         * SizeCalculator has no fields, so one shared instance serves every ImageHolder.
         */
        public static final ImageItemHolder.ImageSizer DEFAULT = new SizeCalculator();

        @Override
        public ImageScaler.Size2 measure(View contentView, RealmMediaItem feed) {
            ImageScaler.Size2 wh = ImageGalleryIntents.createDialogParams(
                    contentView.getContext(),
                    R.dimen.fd
            );

            ImageScaler.Size2 size = new ImageScaler.Size2();

            // Each side is the display value times screen density, divided by 1.5. For example,
            // 300 at density 3.0 gives 300 × 3.0 ÷ 1.5 = 600 pixels.
            float px1 = feed.getDisplayHeightOrDefault();
            size.width = (int) ((px1 * ScreenUtils.getDensity(contentView.getContext())) / 1.5f);

            float px2 = feed.getDisplayWidthOrDefault();
            size.height = (int) ((px2 * ScreenUtils.getDensity(contentView.getContext())) / 1.5f);

            // scaleToFit adjusts size against the width and height bounds held in wh, and that
            // adjusted object is what measure returns.
            ImageScaler.scaleToFit(size, wh.width, wh.height);

            return size;
        }
    }
}
