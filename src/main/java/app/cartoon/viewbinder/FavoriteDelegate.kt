/*
 * Extends the operation row binder for an episode. It decides whether the aet view shows, from the
 * page language, the favourite state and the current content, and it applies theme colors to the
 * row's background and text. tintColor hands the theme color to the base binder, or null when
 * there is no theme.
 */
package app.cartoon.viewbinder

import android.graphics.drawable.GradientDrawable
import android.view.View
import app.util2.LanguageManager
import app.util2.CurrentContent
import belnotra.BasePageActivity
import app.adapter.BinderViewHolder
import app.config.ThemeConfig
import app.content5.FavoriteItem
import app.fiction.model.BaseEpisode
import app.reader.BaseReadViewModel
import app.util2.LanguageSupport
import com.toon.novel.ease.R

class FavoriteDelegate(
    viewModel: BaseReadViewModel<*>,
    val theme: ThemeConfig?,
) : OperationViewBinder(viewModel, R.layout.ah1) {
    override val tintColor: Int?
        get() = theme?.color

    override fun bindItem(holder: BinderViewHolder, item: BaseEpisode) {
        super.bindItem(holder, item)

        val favoriteNum = holder.itemView.findViewById<View>(R.id.aet)
        val isFavorite = FavoriteItem.isFavorite(holder.context, item.contentId)
        val favoriteVisible = LanguageSupport.isLanguageAllowed(
            (holder.context as? BasePageActivity)?.pageLanguage)
        // Favourited fiction reads ad-free in the right-to-left (Arabic) app language.
        val readAdFree =
            LanguageManager.isArabicCurrent() && isFavorite && CurrentContent.type == 2
        // aet shows only when the page language is allowed and readAdFree is false; for example,
        // an allowed language with Arabic current, the content favourited and CurrentContent.type
        // equal to 2 still hides it.
        favoriteNum.visibility = if (favoriteVisible && !readAdFree) View.VISIBLE else View.GONE

        theme?.let { config ->
            (holder.retrieveChildView<View>(R.id.bji).background as GradientDrawable).run {
                // mutate() gives this background its own drawable state, so the color set next
                // does not reach other views built from the same drawable resource.
                mutate()
                setColor(config.pressedColor())
            }

            holder.retrieveTextView(R.id.b5g).setTextColor(config.color)
            holder.retrieveTextView(R.id.cpb).setTextColor(config.color)
            holder.retrieveTextView(R.id.cqg).setTextColor(config.color)

            holder.retrieveTextView(R.id.aes).setTextColor(config.color)
            holder.retrieveTextView(R.id.cpa).setTextColor(config.color)
            holder.retrieveTextView(R.id.cqf).setTextColor(config.color)

            // Six labels above take config.color; these four take normalColor().
            holder.retrieveTextView(R.id.ckx).setTextColor(config.normalColor())
            holder.retrieveTextView(R.id.cjt).setTextColor(config.normalColor())
            holder.retrieveTextView(R.id.cp_).setTextColor(config.normalColor())
            holder.retrieveTextView(R.id.cqe).setTextColor(config.normalColor())
        }
    }
}
