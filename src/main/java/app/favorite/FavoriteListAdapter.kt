/*
 * Binds favorite items into grid cells and turns taps into either selection toggles or navigation.
 * Each bound cell's root view carries its FavoriteItem as its tag and uses this adapter as its
 * click listener, so onClick gets the item from the tag and its index from dataList. The base
 * adapter's allSelected flag and selectedPositions decide whether a cell shows its checkbox and
 * whether a tap selects or opens content.
 */
package app.favorite

import app.splitinstall.SplitUtils
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.content5.FavoriteItem
import app.content5.HistoryDao
import app.dialog4.setDebouncedClickListener
import handler.WorkerHelper
import app.nav.Router
import app.nav.UrlHandlerRouter
import app.paging2.BaseViewHolder
import app.paging2.PositionedViewHolder
import app.reader5.LanguageChangeHandler
import app.theme.ThemeManager
import app.util2.FontManager
import app.util2.ImageLoader
import app.util2.getColorCompat
import bookshelf.cache.BookshelfListAdapter
import com.toon.novel.ease.R
import app.imageopt.ImageOptimizer
import live.item.EpisodeLink
import live.item.EpisodeLinkBase
import mobi.renvitec.common.event.ContentEvents

class FavoriteListAdapter : BookshelfListAdapter<FavoriteItem>(), View.OnClickListener {

    /**
     * Evaluated once when the adapter is created. For every bind it decides whether covers load
     * resized to 180 by 240 or straight from their URL.
     */
    val resizeEnabled =
        ImageOptimizer.canOptimize(ImageOptimizer.OptLevel.Resize)

    override fun bindItem(holder: BaseViewHolder, item: FavoriteItem, position: Int) {
        holder.itemView.tag = item
        holder.itemView.setDebouncedClickListener(this)
        val contentType = item.contentType
        if (contentType == 4 || contentType == 5) {
            // Content types 4 and 5 show a type badge icon in R.id.ze. Any other type hides it,
            // which also clears a badge left over in a recycled cell.
            holder.findImageView(R.id.ze).visibility = View.VISIBLE
            holder.findImageView(R.id.ze).let {
                it.setImageResource(app.fiction.reader.AppUtils.iconResForType(item.contentType))
            }
        } else {
            holder.findCachedView<View>(R.id.ze).visibility = View.GONE
        }

        val cb = holder.findImageView(R.id.sq)
        // Checkboxes appear only while allSelected is set, and their checked state comes from
        // selectedPositions for this position.
        cb.visibility = if (allSelected) View.VISIBLE else View.GONE
        cb.isSelected = selectedPositions[position]
        (holder as PositionedViewHolder).position = position

        val context = holder.context2
        val sdvCover = holder.findDraweeView(R.id.aq1)
        val theme = ThemeManager.getTheme(context)
        // Cover, title and counters are reset before they are filled, so a recycled cell whose
        // item has no contentInfo shows the placeholder and no stale text.
        sdvCover.hierarchy.setPlaceholderImage(theme.placeholderDrawable)
        sdvCover.setImageURI(Uri.EMPTY, null)
        val titleTV = holder.findTextView(R.id.titleTextView)
        titleTV.visibility = View.GONE
        val tvEpisodesCount = holder.findTextView(R.id.c83)
        tvEpisodesCount.visibility = View.GONE
        val tvNewEpisode = holder.findTextView(R.id.d1c)
        tvNewEpisode.visibility = View.GONE
        val contentInfo = item.contentInfo
        if (contentInfo != null) {
            titleTV.text = contentInfo.title
            titleTV.visibility = View.VISIBLE
            tvEpisodesCount.typeface = FontManager.getRobotoRegular(context)
            tvEpisodesCount.text = String.format(
                context.resources.getString(R.string.a6n),
                contentInfo.openEpisodesCount)

            if (resizeEnabled) {
                ImageLoader.loadResized(contentInfo.imageUrl, sdvCover, 180, 240)
            } else {
                sdvCover.setImageURI(contentInfo.imageUrl)
            }
            tvEpisodesCount.visibility = View.VISIBLE
            // Done items color the count with R.color.po and show updatedEpisodesCount in the
            // badge, e.g. 3 shows "3". Other items use the theme text color and hide the badge.
            if (item.isDone()) {
                tvEpisodesCount.setTextColor(context.getColorCompat(R.color.po))
                tvNewEpisode.visibility = View.VISIBLE
                tvNewEpisode.text = item.updatedEpisodesCount.toString()
            } else {
                val themeWrapper = ThemeManager.getTheme(context)
                tvEpisodesCount.setTextColor(themeWrapper.textColor)
                tvNewEpisode.visibility = View.GONE
            }
        }
    }


    override fun onClick(view: View) {
        val tag = view.tag ?: return

        val items: List<FavoriteItem> = dataList
        // The index is -1 when the tagged item is no longer in dataList.
        val index = items.indexOf(tag)

        if (allSelected) {
            // In selection mode the checkbox view is flipped directly, without a rebind. The
            // selection state is then toggled and the listener told, and the tap neither navigates
            // nor logs.
            val cb = view.findViewById<ImageView>(R.id.sq)
            cb?.let {
                it.isSelected = !it.isSelected
            }
            val newIsSelected: Boolean = toggleSelection(index)
            listener?.onSelectionChanged(newIsSelected)
            return
        }
        val item = tag as FavoriteItem
        val contentInfo = item.contentInfo
        // Without contentInfo the tap does nothing, and no click event is logged.
        if (contentInfo == null) {
            return
        }
        val contentType = contentInfo.type
        // For type 5 the history lookup runs inside runOrPostOnMain and the result is handled
        // through runOnMainThread. With no history the detail page opens; with a stored history
        // the watch link built from it opens.
        if (contentType == 5) {
            WorkerHelper.runOrPostOnMain {
                val watch = HistoryDao.getHistory(contentInfo.id)

                WorkerHelper.runOnMainThread {
                    if (watch == null) {
                        Router.openReferrerDetail(
                            view.context,
                            item.contentId,
                            item.contentType,
                            "书柜主体"
                        )
                    } else {
                        val builder = EpisodeLink.WatchLinkBuilder(watch)
                        builder.contentId = item.contentId
                        // The link object created for type 5 must be an EpisodeLinkBase, or the
                        // cast throws.
                        val link =
                            SplitUtils.createByType(5) as EpisodeLinkBase
                        val url = link.buildUrl(builder)
                        UrlHandlerRouter.getInstance()
                            .openUrlWithCallback(view.context, url, null)
                    }
                }
            }
        } else {
            if (item.contentType == 2) {
                LanguageChangeHandler.isDisabled()
            }
            Router.openReferrerDetail(view.context,
                item.contentId,
                item.contentType,
                "书柜主体")
        }
        // Logged once navigation has been started or, for type 5, handed to WorkerHelper.
        // Selection taps and items without contentInfo never reach this call.
        ContentEvents.logBookshelfClick(
            view.context,
            "favorite",
            item.contentId.toLong(),
            item.contentType
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The view is inflated against parent without being attached. It is wrapped in a
        // PositionedViewHolder because bindItem casts every holder to that type.
        val contentView = LayoutInflater.from(parent.context).inflate(R.layout.im, parent, false)
        return PositionedViewHolder(contentView)
    }
}
