/*
 * Binds an author row for a typed holder adapter by calling AuthorDelegate's bind methods one by
 * one, with the same background tint but no show event.
 */
package app.cartoon.viewbinder

import android.view.View
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import app.config.ThemeConfig
import com.toon.novel.ease.R
import model.content.ContentInfo
import recycler.types.BaseTypeHolder

class AuthorViewHolder(
    parent: ViewGroup,
    val theme: ThemeConfig?
) : BaseTypeHolder<Any?>(parent, R.layout.a18) {

    /**
     * Created on the first bind and kept per holder, so its workViews cache is shared only by the
     * rows this holder binds.
     */
    val delegate by lazy { AuthorDelegate(theme) }

    override fun bind(item: Any?) {

        val item = item as ContentInfo
        theme?.let { config ->
            retrieveChildView<View>(R.id.u6).background.apply {
                (this as GradientDrawable).setColor(config.pressedColor())
            }
        }

        delegate.bindAvatar(this,item)
        delegate.bindAuthorName(this,item)
        delegate.bindAuthorMedals(this,item)
        delegate.bindFollowButton(this,item)
        delegate.bindAuthorWords(this,item)
        delegate.bindWorkGroup(this,item)
    }
}
