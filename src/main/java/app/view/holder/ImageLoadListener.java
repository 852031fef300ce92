/*
 * Fresco controller listener that starts an animated image, such as an animated GIF, once its
 * final image is set; a static image gives a null animatable and is left alone.
 */
package app.view.holder;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public class ImageLoadListener extends BaseControllerListener {
    public ImageLoadListener(ImageViewHolder holder) {
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        super.onFinalImageSet(id, (ImageInfo) imageInfo, animatable);
        if (animatable != null) {
            animatable.start();
        }
    }
}
