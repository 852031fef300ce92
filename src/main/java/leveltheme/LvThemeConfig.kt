package leveltheme

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.toon.novel.ease.R
import userlevel.LevelType

/**
 * The look of the level pages for one level type: the views pick their colours and drawables by
 * [levelType] from [resources].
 */
class LvThemeConfig(val levelType: LevelType, val resources: Resources) {

    /** The indicator drawn under the centred tab of the level list. */
    fun backgroundDrawable(): Drawable? = ResourcesCompat.getDrawable(resources, R.drawable.avy, null)

    /** The background of the selected tab's level label. */
    fun getTabSelectedDrawable(): Drawable? = backgroundDrawable()
}
