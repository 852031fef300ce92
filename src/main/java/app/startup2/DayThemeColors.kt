/*
 * Holds the day theme's colors and drawables, all read from app resources once when the object is
 * built; a later resource change needs a new instance.
 */
package app.startup2

import app.theme.ThemeColors
import app.util2.getColorCompat
import app.util2.getDrawableCompat
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.toon.novel.ease.R

class DayThemeColors(app: WXApplication) : ThemeColors() {
    init {
        titleColor = getColorCompat(app, R.color.kx)
        subtitleColor = getColorCompat(app, R.color.kv)
        // Content color is a fixed literal here, unlike the night theme, which reads it from a
        // resource.
        contentColor = Color.parseColor("#404040")
        hintColor = getColorCompat(app, R.color.ke)
        accentColor = getColorCompat(app, R.color.ku)
        backgroundRes = R.drawable.ly

        dividerColor = getColorCompat(app, R.color.kr)
        iconColor = getColorCompat(app, R.color.kt)
        Color.parseColor("#777777")
        getDrawableCompat(app, R.drawable.mh)
        // Same drawable as backgroundRes: one is stored as its id, the other as the loaded
        // drawable.
        pageBackground = getDrawableCompat(app, R.drawable.ly)
        Color.parseColor("#999999")
        Color.parseColor("#202020")
        myTitleBackground    = R.drawable.p2
        Color.parseColor("#cccccc")
        Color.parseColor("#cccccc")
        iconColorStateList   = ContextCompat.getColorStateList(app, R.color.cc)
        getDrawableCompat(app, R.drawable.ps)
    }
}
