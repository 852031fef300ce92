/*
 * Inflates a layout resource into a novel holder typed for ArticleItem data and exposes a minimum
 * height; it binds no data itself.
 */
package app.feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import app.fiction.ArticleItem
import app.util2.ScreenUtils
import com.toon.novel.ease.R

class AuthorHolder(parent: ViewGroup) :
    BaseNovelHolder<ArticleItem>(
        LayoutInflater.from(parent.context).inflate(
            R.layout.a18,
            parent,
            false
        )
    ) {
    companion object {
        /**
         * Both heights are computed once, when the companion object is first loaded.
         */
        @JvmField
        val minHeight = ScreenUtils.dpToPx(190f)
        private val commentLabelHeight = ScreenUtils.dpToPx(46f)
    }
}
