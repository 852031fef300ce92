package ui.widget

import android.graphics.drawable.Animatable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.imagepipeline.image.ImageInfo
import mobi.renvitec.widget.view.AbsMTypefaceEffectIcon

/**
 * Effect animation urls for the like and favourite buttons, taken from the remote config
 * ("effect.*" keys) each time it loads. Null until the config has loaded or when a key is absent.
 */
object TextViewHelper {
    @JvmField
    var favOverlayEffect: String? = null

    @JvmField
    var favUponEffect: String? = null

    @JvmField
    var likeOverlayEffect: String? = null

    @JvmField
    var likeUponEffect: String? = null

    @JvmStatic
    fun createDecorator(view: TextView, normalEffect: String?, selectedEffect: String?) =
        TypefaceEffectDecorator(view, normalEffect, selectedEffect)

    /** What [EffectPlayer.play] shows besides its text: nothing more. */
    const val TEXT_ONLY = 0

    /** The effect of a like/favourite effect icon's state, drawn in its glyphs. */
    const val ICON_EFFECT = 1

    /** The like overlay effect, played once over the whole window (the view is the decor view). */
    const val ROOT_EFFECT = 2

    /** The favourite overlay effect, played once over the whole window. */
    const val FAV_ROOT_EFFECT = 3

    @JvmStatic
    @JvmOverloads
    fun forView(view: View?, effect: Int = TEXT_ONLY) = EffectPlayer(view, effect)

    class EffectPlayer(val view: View?, val effect: Int) {
        /**
         * Shows [text] on the view when it is a TextView and the text is not empty, then plays the
         * effect. A missing view (a lookup that found nothing) does nothing.
         */
        fun play(text: CharSequence?) {
            if (!text.isNullOrEmpty()) (view as? TextView)?.text = text
            when (effect) {
                ICON_EFFECT -> (view as? AbsMTypefaceEffectIcon)?.decorator?.setEffect(null)
                ROOT_EFFECT -> playOverWindow(likeOverlayEffect)
                FAV_ROOT_EFFECT -> playOverWindow(favOverlayEffect)
            }
        }

        /** Plays the animation at [url] over the whole root view once, then removes it. */
        private fun playOverWindow(url: String?) {
            val root = view as? ViewGroup ?: return
            if (url.isNullOrEmpty()) return
            val effectView = SimpleDraweeView(root.context)
            effectView.controller = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setAutoPlayAnimations(true)
                .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                        val duration = (animatable as? AnimatedDrawable2)?.loopDurationMs ?: 0L
                        effectView.postDelayed({ root.removeView(effectView) }, duration)
                    }

                    override fun onFailure(id: String?, throwable: Throwable?) {
                        root.removeView(effectView)
                    }
                })
                .build()
            root.addView(effectView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }
}
