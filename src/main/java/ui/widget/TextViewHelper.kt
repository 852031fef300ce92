package ui.widget

import android.widget.TextView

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
}
