/*
 * Inflates an achievement layout into a novel holder for ItemWrapper data, binds its views through
 * the generated view binding, and exposes a shared minimum row height.
 */
package app.feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import app.fiction.ItemWrapper
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import mobi.renvitec.module.basereader.databinding.FictionReaderContentAchievementForHorizontalBinding

class AchievementHolder(parent: ViewGroup) :
    BaseNovelHolder<ItemWrapper>(
        LayoutInflater.from(parent.context).inflate(
            R.layout.rj,
            parent,
            false
        )
    ) {
    val binding = FictionReaderContentAchievementForHorizontalBinding.bind(itemView)

    companion object {
        // Computed once, when the companion object is first loaded, so every holder reads the same
        // value.
        @JvmField
        val minHeight = ScreenUtils.dpToPx(172f)
    }
}
