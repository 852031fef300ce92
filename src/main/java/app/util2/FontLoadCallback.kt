/*
 * Stores a non-null loaded typeface in FontManager.typefaceCache under name, then hands it to
 * asyncCallback; null is ignored.
 */
package app.util2

import android.graphics.Typeface

class FontLoadCallback(
    private val name: String,
    private val asyncCallback: ((Typeface) -> Unit)?
) : (Typeface?) -> Unit {
    override fun invoke(typeface: Typeface?) {
        if (typeface != null) {
            FontManager.typefaceCache[name] = typeface
            asyncCallback?.invoke(typeface)
        }
    }
}
