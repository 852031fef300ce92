/*
 * Binds one article row of a list. The init block builds a view binding from six required child
 * views and fails fast with the resource name of the first missing one. bind fills the cover, the
 * texts and the type icon from an ArticlePage.Article, and a tap opens its clickUrl.
 */
package app.contribution6

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import api.writing.ArticlePage
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import renvitec.mobi.renvitec_contribution.databinding.ItemFragmentNewWorksBinding
import mobi.renvitec.widget.textview.ThemeTextView
import mobi.renvitec.widget.view.circle.RCSimpleFrameLayout
import recycler.types.BaseTypeHolder
import androidx.viewbinding.ViewBindings as ViewUtils

class NewWorksViewHolder(viewGroup: ViewGroup) : BaseTypeHolder<Any>(viewGroup, R.layout.a00) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    val binding: ItemFragmentNewWorksBinding

    init {
        val itemView = this.itemView
        // Holds the id of the view being looked up, reported if it is missing
        var missingId = R.id.ze
        // Views are checked in a fixed order, and missingId is updated before each lookup, so the
        // first absent view is the one named in the exception.
        binding = run bind@{
            val typeIcon = ViewUtils.findChildViewById(itemView, R.id.ze) as ImageView?
            if (typeIcon != null) {
                missingId = R.id.aw8
                val coverLayout = ViewUtils.findChildViewById(itemView, R.id.aw8) as RCSimpleFrameLayout?
                if (coverLayout != null) {
                    missingId = R.id.aw9
                    val coverImage = ViewUtils.findChildViewById(itemView, R.id.aw9) as SimpleDraweeView?
                    if (coverImage != null) {
                        missingId = R.id.cgt
                        val authorName = ViewUtils.findChildViewById(itemView, R.id.cgt) as ThemeTextView?
                        if (authorName != null) {
                            missingId = R.id.cqn
                            val descriptionText = ViewUtils.findChildViewById(itemView, R.id.cqn) as ThemeTextView?
                            if (descriptionText != null) {
                                missingId = R.id.cqo
                                val titleText = ViewUtils.findChildViewById(itemView, R.id.cqo) as ThemeTextView?
                                if (titleText != null) {
                                    // Reached only when all six views exist; the root must be a
                                    // ConstraintLayout or the cast throws.
                                    return@bind ItemFragmentNewWorksBinding(
                                        itemView as ConstraintLayout, typeIcon, coverLayout, coverImage,
                                        authorName, descriptionText, titleText
                                    )
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = itemView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    override fun bind(obj: Any) {
        // Any object other than ArticlePage.Article makes this cast throw.
        val article = obj as ArticlePage.Article
        val binding = this.binding
        binding.coverImage.setImageURI(article.imgUrl)
        val textView = binding.descriptionText
        val description = article.description
        val str = ""
        // A null description and a null author name both fall back to the empty string str.
        textView.text = description ?: str
        binding.titleText.setText(article.title)
        // A tap opens the article's link.
        binding.rootView.setOnClickListener { app.nav.Router.openUrl(it.context, article.clickUrl) }

        val itemBinding = this.binding
        val textView2 = itemBinding.authorName
        val authorData = article.authorData
        textView2.text = if (authorData != null && authorData.name != null) authorData.name else str

        val imageView = itemBinding.typeIcon
        // A type of 0 or less hides the icon; a positive type looks up an icon resource for it.
        if (article.type > 0) {
            imageView.visibility = View.VISIBLE
            val iconRes = app.fiction.reader.AppUtils.iconResForType(article.type)
            // -1 means the type has no label, so the view is cleared.
            if (iconRes == -1) imageView.setImageDrawable(null) else imageView.setImageResource(iconRes)
        } else {
            imageView.visibility = View.GONE
        }
    }
}
