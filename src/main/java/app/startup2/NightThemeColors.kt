/*
 * Holds the night theme's colors and drawables, read from app resources once at construction, in
 * the same fields the day theme fills.
 */
package app.startup2

import app.theme.ThemeColors
import app.util2.getColorCompat
import app.util2.getDrawableCompat
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.toon.novel.ease.R

class NightThemeColors(app: WXApplication) : ThemeColors() {

    init {
        titleColor = getColorCompat(app, R.color.lt)
        subtitleColor = getColorCompat(app, R.color.mo)
        contentColor = getColorCompat(app, R.color.lb)
        hintColor = getColorCompat(app, R.color.k8)
        accentColor = getColorCompat(app, R.color.kz)
        backgroundRes = R.drawable.lz

        iconColor = getColorCompat(app, R.color.kq)
        dividerColor = getColorCompat(app, R.color.kk)
        // Only the night theme sets this; the day theme keeps ThemeColors' own value.
        backgroundColor = getColorCompat(app, R.color.om)
        Color.parseColor("#bbbbbb")
        getDrawableCompat(app, R.drawable.mf)
        // Same drawable as backgroundRes, kept both as an id and as a loaded drawable.
        pageBackground = getDrawableCompat(app, R.drawable.lz)
        Color.parseColor("#999999")
        Color.parseColor("#f4f4f4")
        myTitleBackground    = R.drawable.anb
        Color.parseColor("#cccccc")
        Color.parseColor("#cccccc")
        iconColorStateList   = ContextCompat.getColorStateList(app, R.color.cb)
        getDrawableCompat(app, R.drawable.pr)
    }

}
