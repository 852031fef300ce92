/*
 * Binds suggestion items into author cards showing a name, an avatar, a badge image sized by its
 * own width-to-height ratio, and a subtitle. Click listeners are attached only when the item
 * carries the matching URL, and cleared otherwise so a recycled holder keeps no handler from its
 * previous item. The background tint rotates with the position, and the start and end margins
 * depend on whether the card is first, last or in between. The three tints are built once in the
 * companion and shared by every bind.
 */
package app.contribution5

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import app.click2.FollowClickListener
import app.core.ViewUtils
import app.dialog4.DrawableHelper
import app.dialog4.setDebouncedClickListener
import app.home.suggestion2.SuggestionResponse
import app.home.suggestion2.SuggestionResponse.SuggestionItem
import app.paging2.BaseListAdapter3
import app.paging2.BaseViewHolder
import app.util2.AppHelper
import app.util2.ScreenUtils

class AuthorCardAdapter : BaseListAdapter3<SuggestionItem, AuthorCardAdapter.AuthorCardViewHolder>() {

    override fun onBindViewHolder(holder: AuthorCardViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position]
        holder.authorName.text = item.title
        holder.avatar.setImageURI(item.imageUrl)
        // Guards against dividing by zero. For example, a 90×30 badge gives 3.0, and a zero height
        // gives 0f.
        val medalsRatio = if (item.badgeImageHeight.toFloat() > 0f) item.badgeImageWidth.toFloat() / item.badgeImageHeight else 0f
        holder.medalsView.setImageURI(item.badgeImageUrl)
        holder.medalsView.setAspectRatio(medalsRatio)
        holder.descriptionText.text = item.subtitle
        // Holders are reused, so a listener left from an earlier item must be removed when this
        // item has no URL for that view.
        if (item.contentClickUrl == null) holder.descriptionText.setOnClickListener(null)
        if (item.clickUrl == null) {
            holder.avatar.setOnClickListener(null)
            holder.container.setOnClickListener(null)
        }
        // The subtitle and avatar get the same listener type with 1, while the container below
        // gets a different listener with 0.
        item.contentClickUrl?.let {
            holder.descriptionText.setDebouncedClickListener(FollowClickListener(holder, item, it, 1))
        }
        item.clickUrl?.let {
            holder.avatar.setDebouncedClickListener(FollowClickListener(holder, item, it, 1))
            holder.container.setDebouncedClickListener(ContributionClickListener(holder, item, it, 0))
        }
        // Cards cycle through pink, blue and yellow backgrounds.
        when (position % 3) {
            // A new drawable is built on every bind. For example, position 4 gives 4 % 3 = 1, so
            // the card is blue.
            0 -> holder.itemView.background = DrawableHelper.createRoundedStrokeDrawable(pinkTint,null,0,8f)
            1 -> holder.itemView.background = DrawableHelper.createRoundedStrokeDrawable(blueTint,null,0,8f)
            2 -> holder.itemView.background = DrawableHelper.createRoundedStrokeDrawable(yellowTint,null,0,8f)
        }
        // Throws ClassCastException if the item view's layout params are not margin params.
        val marginLp = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        // Branches are matched in order, so a single-item list (size 1) takes the position 0
        // branch and gets 12/11 dp rather than zero margins.
        when (position) {
            0 -> {
                marginLp.marginStart = ScreenUtils.dpToPxWithContext(holder.itemView.context, 12f)
                marginLp.marginEnd = ScreenUtils.dpToPxWithContext(holder.itemView.context, 11f)
            }
            items.size - 1 -> {
                marginLp.marginStart = ScreenUtils.dpToPxWithContext(holder.itemView.context, 0f)
                marginLp.marginEnd = ScreenUtils.dpToPxWithContext(holder.itemView.context, 0f)
            }
            else -> {
                // Margins are rewritten on every bind, because a holder that once sat first or
                // last can be reused in the middle.
                marginLp.marginStart = ScreenUtils.dpToPxWithContext(holder.itemView.context, 0f)
                marginLp.marginEnd = ScreenUtils.dpToPxWithContext(holder.itemView.context, 11f)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AuthorCardViewHolder {
        return AuthorCardViewHolder(parent)
    }

    inner class AuthorCardViewHolder(
        root: ViewGroup
    ) : BaseViewHolder(ViewUtils.inflateView(root, R.layout.a01, root, false)) {

        val authorName: TextView = itemView.findViewById(R.id.bwq)
        val avatar: SimpleDraweeView = itemView.findViewById(R.id.ax8)
        val medalsView: SimpleDraweeView = itemView.findViewById(R.id.bap)
        val descriptionText: TextView = itemView.findViewById(R.id.bwx)
        val container: View = itemView.findViewById(R.id.tv)

        /**
         * Uses the item's track label when present and otherwise a fixed label, which is also
         * passed as the last argument.
         */
        fun openTrackedPage(item: SuggestionItem, clickUrl: String) {
            SuggestionResponse.SuggestionClicks.openSuggestion(
                context2,
                clickUrl,
                item.trackId,
                item.trackLabel ?: "首页名人堂",
                false,
                null,
                "首页名人堂"
            )
        }
    }

    companion object {
        /**
         * These are resolved from the application context when the companion is first loaded, so
         * they do not follow later theme or configuration changes. Only the pink tint is exposed
         * as a static field.
         */
        @JvmField val pinkTint = ColorStateList.valueOf(ContextCompat.getColor(AppHelper.getContext(), R.color.pn))
        private val blueTint = ColorStateList.valueOf(ContextCompat.getColor(AppHelper.getContext(), R.color.od))
        private val yellowTint = ColorStateList.valueOf(ContextCompat.getColor(AppHelper.getContext(), R.color.qs))
    }
}
