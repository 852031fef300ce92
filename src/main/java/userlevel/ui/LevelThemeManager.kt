/*
 * A single global object answers every LevelTheme query by delegating to whichever of two private
 * themes is active, and keeps a display name in step with it. Holders read colors and backgrounds
 * only when they are built, so setSlvTheme has to run before the rows are created. The text and
 * accent getters return resolved color values from the app context, while the background, title
 * and icon getters return resource ids.
 */
package userlevel.ui

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.util2.AppContext
import com.toon.novel.ease.R
import userlevel.LevelType

/**
 * 等级主题管理器
 */
object LevelThemeManager : LevelTheme {
    /**
     * Changed only through setSlvTheme, which keeps it matched to the theme chosen there.
     * Assigning theme directly leaves this name unchanged.
     */
    var themeName = LevelType.NormalLevel.desc
        private set

    var theme: LevelTheme = NormalLevelTheme()

    override fun getBackgroundRes(): Int = theme.getBackgroundRes()
    override fun getTitleRes(): Int = theme.getTitleRes()
    override fun getTextColorRes(): Int = theme.getTextColorRes()
    override fun getAccentColorRes(): Int = theme.getAccentColorRes()
    override fun getIconRes(): Int = theme.getIconRes()

    /**
     * For SLV, the background is replaced with a fixed drawable. In the other case, the view's
     * existing background is recolored with the theme text color, so the view must already have a
     * background.
     */
    fun applyThemeBackground(view: View) {
        if (theme is SlvLevelTheme) {
            view.setBackgroundResource(R.drawable.bg_slv_button)
        } else {
            // 普通等级下，使用 tint 方式实现
            val background = view.background
            // mutate() gives this view its own drawable state, so tinting it does not recolor
            // other views loaded from the same resource.
            val wrappedDrawable = DrawableCompat.wrap(background).mutate()
            DrawableCompat.setTint(wrappedDrawable, getTextColorRes())
        }
    }

    /**
     * Both branches set theme and themeName together, and each call creates a new theme instance.
     */
    fun setSlvTheme(isSlv: Boolean) {
        if (isSlv) {
            this.theme = SlvLevelTheme()
            themeName = LevelType.SLV.desc
        } else {
            theme = NormalLevelTheme()
            themeName = LevelType.NormalLevel.desc
        }
    }

    /**
     * 普通等级主题
     */
    private class NormalLevelTheme : LevelTheme {
        override fun getBackgroundRes(): Int = R.drawable.bg_level_normal
        override fun getTitleRes(): Int = R.string.level_normal_title
        override fun getTextColorRes(): Int = ContextCompat.getColor(AppContext.getContext(), R.color.level_normal_text)
        override fun getAccentColorRes(): Int = ContextCompat.getColor(AppContext.getContext(), R.color.level_normal_accent)
        override fun getIconRes(): Int = R.drawable.ic_level_normal
    }

    /**
     * SLV等级主题
     */
    private class SlvLevelTheme : LevelTheme {
        override fun getBackgroundRes(): Int = R.drawable.bg_level_slv
        override fun getTitleRes(): Int = R.string.level_slv_title
        override fun getTextColorRes(): Int = ContextCompat.getColor(AppContext.getContext(), R.color.level_slv_text)
        override fun getAccentColorRes(): Int = ContextCompat.getColor(AppContext.getContext(), R.color.level_slv_accent)
        override fun getIconRes(): Int = R.drawable.ic_level_slv
    }
}
