/*
 * Sets the typeface, even null, as FontManager's icon font override, then logs it.
 */
package app.util2

import android.graphics.Typeface

object TypefaceLoaded : (Typeface?) -> Unit {
    override fun invoke(typeface: Typeface?) {
        FontManager.iconFontOverride = typeface
        log(RemoteIconfontLog)
    }
}
