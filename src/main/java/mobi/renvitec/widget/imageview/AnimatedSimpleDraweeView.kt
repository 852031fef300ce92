/*
 * Replaces the view's controller for each URI with one that autoplays animations.
 */
package mobi.renvitec.widget.imageview

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView

/** A SimpleDraweeView that plays animated images (GIF, WebP) as soon as they are loaded. */
open class AnimatedSimpleDraweeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SimpleDraweeView(context, attrs) {

    override fun setImageURI(uri: Uri?, callerContext: Any?) {
        val builder = Fresco.newDraweeControllerBuilder()
        if (callerContext != null) builder.setCallerContext(callerContext)
        // Passing the current controller as the old one lets Fresco reuse it instead of building a
        // new one each time; the caller context is set only when one is given.
        controller = builder
            .setUri(uri)
            .setAutoPlayAnimations(true)
            .setOldController(controller)
            .build()
    }
}
