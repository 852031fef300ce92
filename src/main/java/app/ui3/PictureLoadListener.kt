/*
 * Shows the gif mark on a picture cell once Fresco sets the final image, and only when that image
 * came back animated.
 */
package app.ui3

import android.graphics.drawable.Animatable
import android.view.View
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo

class PictureLoadListener(val holder: MaterialPictureAdapter.PictureViewHolder) : BaseControllerListener<ImageInfo>() {
    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, anim: Animatable?) {
        super.onFinalImageSet(id, imageInfo, anim)
        holder.gifView.visibility = if (anim != null) View.VISIBLE else View.GONE
    }
}
