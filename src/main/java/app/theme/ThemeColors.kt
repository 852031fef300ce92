package app.theme

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable

/**
 * A palette (ThemeManager.lightTheme / darkTheme). The day and night palettes set the fields
 * under their own names (titleColor, subtitleColor, ...); views read several of them under other
 * names (textColor, subText, placeholderImage, ...). The setters keep each such pair equal.
 */
open class ThemeColors {
    // Names the views read.
    @JvmField var textColor: Int = 0
    @JvmField var primaryTextColor: Int = 0
    @JvmField var text: Int = 0
    @JvmField var primaryColor: Int = 0
    @JvmField var secondaryTextColor: Int = 0
    @JvmField var subText: Int = 0
    @JvmField var secondaryColor: Int = 0
    @JvmField var hintTextColor: Int = 0
    @JvmField var highlightColor: Int = 0
    @JvmField var placeholderRes: Int = 0
    @JvmField var placeholderImage: Drawable? = null
    @JvmField var placeholderDrawable: Drawable? = null
    @JvmField var placeholder: Drawable? = null
    @JvmField var inputBackground: Int = 0
    @JvmField var backgroundColor: Int = 0
    @JvmField var itemBackgroundColor: Int = 0
    @JvmField var placeholderColor: Int = 0

    // Names the palettes set.
    var titleColor: Int = 0
        set(value) {
            field = value
            textColor = value
            primaryTextColor = value
            text = value
            primaryColor = value
        }

    var subtitleColor: Int = 0
        set(value) {
            field = value
            secondaryTextColor = value
            subText = value
            secondaryColor = value
        }

    var contentColor: Int = 0

    var hintColor: Int = 0
        set(value) {
            field = value
            hintTextColor = value
        }

    var accentColor: Int = 0
        set(value) {
            field = value
            highlightColor = value
        }

    /** Drawable id of the page background, also the image placeholder. */
    var backgroundRes: Int = 0
        set(value) {
            field = value
            placeholderRes = value
        }

    var pageBackground: Drawable? = null
        set(value) {
            field = value
            placeholderImage = value
            placeholderDrawable = value
            placeholder = value
        }

    @JvmField var dividerColor: Int = 0
    var iconColor: Int = 0

    /** Drawable id of the title bar and input backgrounds. */
    var myTitleBackground: Int = 0
        set(value) {
            field = value
            inputBackground = value
        }

    var iconColorStateList: ColorStateList? = null
}
