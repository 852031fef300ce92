/*
 * Lazily loads Typefaces from app assets and keeps each one in its own field so later calls reuse
 * it. The Roboto getters return the system default or default bold when
 * LanguageManager.isNotChinese is false or when loading yields null. A null result leaves the
 * field empty, so the next call tries again. Loading goes through loadTypeface, which turns a
 * RuntimeException from Typeface.createFromAsset into null.
 */
package app.util2

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Typeface
import androidx.lifecycle.MiscUtils
import app.error.ErrorLogger
import app.error.ErrorMessage

object FontManager {

    @JvmField var iconFont: Typeface? = null

    @JvmField var robotoRegular: Typeface? = null
    @JvmField var robotoMedium: Typeface? = null
    @JvmField var robotoBold: Typeface? = null
    @JvmField var robotoRegularAlt: Typeface? = null

    @JvmField var fontBasePath: String = ""
    @JvmField var iconFontOverride: Typeface? = null

    @JvmField val typefaceCache: HashMap<String, Typeface> = HashMap()

    @JvmStatic
    fun getRobotoRegular(context: Context): Typeface {
        if (LanguageManager.isNotChinese(context)) {
            if (robotoRegular == null) {
                // There is no assetExists check here, unlike the other Roboto getters, so a
                // missing file becomes null through loadTypeface and falls back to DEFAULT.
                robotoRegular = context.assets.loadTypeface("Roboto-Regular.ttf")
            }
            robotoRegular?.let { return it }
        }
        return Typeface.DEFAULT
    }

    @JvmStatic
    fun getRobotoBold(context: Context): Typeface {
        if (LanguageManager.isNotChinese(context)) {
            // When MiscUtils.assetExists returns false, nothing is loaded and DEFAULT_BOLD is returned.
            if (robotoBold == null && MiscUtils.assetExists("Roboto-Bold.ttf")) {
                robotoBold = context.assets.loadTypeface("Roboto-Bold.ttf")
            }
            robotoBold?.let { return it }
        }
        return Typeface.DEFAULT_BOLD
    }

    @JvmStatic
    fun getRobotoMedium(context: Context): Typeface {
        if (LanguageManager.isNotChinese(context)) {
            if (robotoMedium == null && MiscUtils.assetExists("Roboto-Medium.ttf")) {
                robotoMedium = context.assets.loadTypeface("Roboto-Medium.ttf")
            }
            robotoMedium?.let { return it }
        }
        return Typeface.DEFAULT_BOLD
    }

    @JvmStatic
    fun getRobotoRegularAlt(context: Context): Typeface {
        if (LanguageManager.isNotChinese(context)) {
            // Loads the same file as getRobotoRegular but caches it in a separate field.
            if (robotoRegularAlt == null && MiscUtils.assetExists("Roboto-Regular.ttf")) {
                robotoRegularAlt = context.assets.loadTypeface("Roboto-Regular.ttf")
            }
            robotoRegularAlt?.let { return it }
        }
        return Typeface.DEFAULT
    }

    @JvmStatic
    fun getIconFont(context: Context): Typeface? {
        // A set override wins over the asset, and createFromAsset here is not wrapped in
        // loadTypeface, so its exception reaches the caller.
        iconFontOverride?.let { return it }
        if (iconFont == null) {
            iconFont = Typeface.createFromAsset(context.assets, "iconfont.ttf")
        }
        return iconFont
    }

    @JvmStatic
    fun AssetManager.loadTypeface(typefaceName: String): Typeface? =
        try {
            Typeface.createFromAsset(this, typefaceName)
        } catch (exception: RuntimeException) {
            ErrorMessage(exception, null)
            null
        }
}
