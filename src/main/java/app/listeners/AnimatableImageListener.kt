/*
 * Starts playback of an animated image as soon as the Fresco drawee controller sets the final
 * image, after the base handling runs.
 */
package app.listeners

class AnimatableImageListener : com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo>() {
    override fun onFinalImageSet(
        id: String?,
        imageInfo: com.facebook.imagepipeline.image.ImageInfo?,
        animatable: android.graphics.drawable.Animatable?
    ) {
        super.onFinalImageSet(id, imageInfo, animatable)
        // Still images come with no animatable, so the safe call skips them.
        animatable?.start()
    }
}
