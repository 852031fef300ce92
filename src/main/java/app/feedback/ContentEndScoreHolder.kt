/*
 * Inflates an end-of-content score layout into a novel holder for CodeItem data, binds its views
 * through the generated binding, and exposes a minimum height that is computed once.
 */
package app.feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import app.fiction.CodeItem
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import mobi.renvitec.module.basereader.databinding.ContentEndScoreViewForHorizontalBinding

class ContentEndScoreHolder(parent: ViewGroup) :
    BaseNovelHolder<CodeItem>(
        LayoutInflater.from(parent.context).inflate(
            R.layout.km,
            parent,
            false
        )
    ) {
    val binding = ContentEndScoreViewForHorizontalBinding.bind(itemView)

    companion object {
        @JvmField
        val minHeight = ScreenUtils.dpToPx(60f)
    }
}
