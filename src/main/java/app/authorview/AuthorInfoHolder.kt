/*
 * Binds an author item view: a lazily created view binding fills in the author name, avatar and
 * medal row, an optional status text, and a vertical list of work cards. bindWorkGroups clears the
 * work container before rebuilding it, so it can be called again with a new list. bindAuthor hides
 * the tag on every call and leaves the other fields unchanged when the author is null.
 */
package app.authorview

import android.view.View
import android.widget.LinearLayout
import api.writing.ActivityBookList
import api.writing.AuthorInfo
import app.cartoon.viewbinder.AuthorDelegate
import app.comic.model.ContentDetail
import app.util2.ScreenUtils
import mobi.renvitec.module.basereader.databinding.ItemNovelAuthorBinding

/**
 * Used to bind [ItemNovelAuthorBinding]
 */
class AuthorInfoHolder(var view: View) {

    /**
     * Bound on first access, so view must already hold the item layout's children by then.
     */
    val binding: ItemNovelAuthorBinding by lazy { ItemNovelAuthorBinding.bind(view) }

    fun bindWorkGroups(workGroups: List<ActivityBookList.BookItem>?) {
        val llWorkGroup = binding.llWorkGroup
        // Clearing first keeps repeated calls from stacking duplicate cards; a null list leaves
        // the container empty.
        llWorkGroup.removeAllViews()
        workGroups?.forEach { workGroup ->
            val tvOutWork =
                ContentDetail.AdvertiseContent().apply { ->
                    title = workGroup.title
                    imageUrl = workGroup.imageUrl
                    watchCount = workGroup.watchCount.toString()
                    categoryName = workGroup.categoryPath
                    score = workGroup.score
                }
            // Each book item is copied into a content model and turned into a card through the
            // shared factory.
            val workView = AuthorDelegate.WorkViewFactory.createWorkView(view.context, tvOutWork).itemView
            if (llWorkGroup.indexOfChild(workView) == -1) {
                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Margins are given in dp and converted to pixels for the card's context: 24
                    // dp on either side and 16 dp below.
                    marginStart = ScreenUtils.dpToPxWithContext(workView.context, 24f)
                    marginEnd = ScreenUtils.dpToPxWithContext(workView.context, 24f)
                    bottomMargin = ScreenUtils.dpToPxWithContext(workView.context, 16f)
                }
                llWorkGroup.addView(workView, lp)
            }
        }
    }

    fun bindAuthor(author: AuthorInfo?) {
        // The tag is hidden before the null check, so it stays hidden even when no author is
        // given.
        binding.tvTag.visibility = View.GONE
        if (author == null) return

        binding.tvAuthorName.text = author.data?.authorName
        binding.ivAvatar.setImageURI(author.data?.imageUrl)

        val authorMedalView = binding.authorMedalView
        val medals = author.data?.medals
        // The medal row shows only for a non-empty list; a null or empty list hides it.
        if (medals != null && medals.isNotEmpty()) {
            authorMedalView.setMedals(medals)
            authorMedalView.visibility = View.VISIBLE
        } else {
            authorMedalView.visibility = View.GONE
        }
    }

    fun showStatus(status: String?) {
        binding.tvStatus.text = status
        // Removing the background leaves only the plain status text.
        binding.tvStatus.background = null
    }
}
