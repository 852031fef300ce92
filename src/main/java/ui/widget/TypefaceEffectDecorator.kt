package ui.widget

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Shader
import android.net.Uri
import android.widget.TextView
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.request.ImageRequest

/**
 * Draws an icon-font label filled with an effect image (the remote config's effect urls): the
 * normal effect while the view is not selected, the selected one while it is. Without an image
 * the glyphs keep their plain text colour.
 */
class TypefaceEffectDecorator(
    val view: TextView,
    val normalEffect: String?,
    val selectedEffect: String?
) {

    /** Fills the glyphs with [effect]; null goes back to the effect of the view's state. */
    fun setEffect(effect: String?) {
        val url = effect ?: if (view.isSelected) selectedEffect else normalEffect
        if (url.isNullOrEmpty()) {
            applyShader(null)
            return
        }
        Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), null)
            .subscribe(object : BaseBitmapDataSubscriber() {
                override fun onNewResultImpl(bitmap: Bitmap?) {
                    // the pipeline recycles its bitmap after this call, so the shader gets a copy
                    val copy = bitmap?.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
                    applyShader(copy?.let { BitmapShader(it, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) })
                }

                override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                    applyShader(null)
                }
            }, UiThreadImmediateExecutorService.getInstance())
    }

    fun setText(text: CharSequence?) {
        view.text = text
    }

    private fun applyShader(shader: Shader?) {
        view.paint.shader = shader
        view.invalidate()
    }
}
