/*
 * Small-image counterpart of the large holder: the scaling is the same, but the bounding box comes
 * from dimen fj, and the single stateless SIZER instance is passed to every holder built here.
 */
package app.feed.holders;

import android.view.View;

import com.toon.novel.ease.R;

import app.comic.model.ChatMessage;
import contribution.editor.ImageGalleryIntents;
import app.net.request.ImageScaler;
import app.util2.DeviceInfo2;
import app.view.holder.ImageViewHolder;

public class FeedImageSmallHolder extends ImageViewHolder {

    public FeedImageSmallHolder(View view) {
        super(view, SmallImageSizer.SIZER);
    }


    public static class SmallImageSizer implements ImageViewHolder.SizeProvider {
        public static final ImageViewHolder.SizeProvider SIZER = new FeedImageSmallHolder.SmallImageSizer();

        @Override
        public ImageScaler.Size2 resolveSize(View view, ChatMessage chatMessage) {
            ImageScaler.Size2 size2 = ImageGalleryIntents.createDialogParams(view.getContext(), R.dimen.fj);
            ImageScaler.Size2 size2_actual = new ImageScaler.Size2();
            // The result comes from scaleToFit changing this new object against the box's width
            // and height, since its return value is not used.
            size2_actual.width = DeviceInfo2.getCachedInt(chatMessage.imageWidth);
            size2_actual.height = DeviceInfo2.getCachedInt(chatMessage.imageHeight);
            ImageScaler.scaleToFit(size2_actual, size2.width, size2.height);
            return size2_actual;
        }
    }
}
