/*
 * Binds read-history entries into bookshelf list rows and handles taps on them. bindItem fills
 * each recycled row from a ReadHistoryModel, stores the model in the row's tag and registers the
 * adapter itself as the debounced click listener, so onClick can recover the entry from the tapped
 * view. While allSelected is set, a tap toggles the entry in the selection kept by
 * BookshelfListAdapter and reports the result through listener. Otherwise a tap either hands the
 * entry to the repository named by its sourceName, or builds an episode or detail URL with
 * referrer, position and language parameters, opens it and logs the click. onCreateViewHolder
 * inflates the row and moves a guideline on small screens.
 */
package app.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import app.dialog4.setDebouncedClickListener
import app.paging2.BaseViewHolder
import app.util2.DeviceInfo2
import app.util2.ImageLoader
import app.util2.LanguageManager
import app.util2.ScreenUtils
import app.util2.StringUtils2
import app.util2.getColorCompat
import app.nav.UrlBuilder
import app.nav.UrlHandlerRouter
import app.nav.Router
import app.content5.HistoryRepository
import app.content5.ReadHistoryModel
import bookshelf.cache.BookshelfListAdapter
import com.toon.novel.ease.R
import app.imageopt.ImageOptimizer
import java.text.DecimalFormat
import app.theme.ThemeManager
import app.splitinstall.SplitUtils
import live.item.EpisodeLink.WatchLinkBuilder
import live.item.EpisodeLinkBase
import mobi.renvitec.common.event.ContentEvents

class HistoryAdapter : BookshelfListAdapter<ReadHistoryModel>(), View.OnClickListener {

    /**
     * Evaluated once per adapter instance; when true, covers are requested at 180×240 through
     * ImageLoader instead of being loaded from the full URL.
     */
    private val useResizedCover = ImageOptimizer.canOptimize(ImageOptimizer.OptLevel.Resize)

    override fun bindItem(
        holder: BaseViewHolder,
        itemData: ReadHistoryModel,
        index: Int
    ) {
        // onClick is shared by all rows and finds the bound entry only through this tag, so the
        // tag must be set on every bind as views are recycled.
        holder.itemView.tag = itemData
        holder.itemView.setDebouncedClickListener(this)

        val context = holder.context2

        // Every visibility and colour below is set in both branches, because a recycled row
        // otherwise keeps the state of the entry it showed before. Types 4 and 5 show an icon that
        // AppUtils chooses for the type.
        if (itemData.contentType == 4 || itemData.contentType == 5) {
            holder.findImageView(R.id.ze).visibility = View.VISIBLE
            val showAudioPlay = holder.findImageView(R.id.ze)
            showAudioPlay.setImageResource(app.fiction.reader.AppUtils.iconResForType(itemData.contentType))
        } else {
            holder.findCachedView<View>(R.id.ze).visibility = View.GONE
        }

        // Only type 5 shows the extra line, formatted as "CV:" plus the author name; with no
        // content model, %s prints "CV:null".
        if (itemData.contentType == 5) {
            holder.findTextView(R.id.a3m).visibility = View.VISIBLE
            holder.findTextView(R.id.a3m).text = String.format(
                "%s:%s",
                "CV",
                itemData.contentModel?.authorName
            )
        } else {
            holder.findTextView(R.id.a3m).visibility = View.GONE
        }

        // Mirrors selectedPositions for this index, so the selection survives scrolling and
        // rebinding.
        holder.findImageView(R.id.sq).isSelected = selectedPositions[index]
        val historyBar = holder.findCachedView<View>(R.id.bcn)

        if (LanguageManager.isArabicCurrent()) {
            // While allSelected is set, the bar is shifted 50 dp to the right, or 50 dp to the
            // left (−50) when Arabic is the current language; otherwise it sits at x = 0.
            historyBar.x = if (allSelected) DeviceInfo2.dpToPx(-50).toFloat() else 0f
        } else {
            historyBar.x = if (allSelected) DeviceInfo2.dpToPx(50).toFloat() else 0f
        }
        val coverImg = holder.findDraweeView(R.id.aq1)
        val contentTitle = holder.findTextView(R.id.titleTextView)
        val lastRead = holder.findTextView(R.id.d5u)
        // In non-Chinese locales "Episode 12" becomes "Ep.12" and "Capítulo 3" becomes "Cap.3"; a
        // null title stays null through the safe calls.
        var episodeName = itemData.episodeTitle
        if (LanguageManager.isNotChinese(context)) {
            // only local history entries get the shortened episode prefix
            if (itemData.sourceName.isNullOrEmpty()) {
                episodeName = episodeName?.replace("Episode ", "Ep.")?.replace("Cap\u00edtulo ", "Cap.")
            }
        }
        // Prefers the content model's openEpisodesCount and falls back to the entry's own
        // openCount when the model or that count is null; it feeds the description line when there
        // is no update text.
        val openCount = itemData.contentModel?.openEpisodesCount ?: itemData.openCount
        // "#%" scales by 100 and prints no decimals, so readCount 1 of totalCount 3 gives "33%"; a
        // totalCount of zero or less prints "0%" instead of dividing.
        val progress = DecimalFormat("#%").format(
            if (itemData.totalCount <= 0) 0.0 else itemData.readCount * 1.0 / itemData.totalCount
        )
        // Type 5 appends the bracketed progress, type 3 shows the episode name followed by the
        // saved position, and all other types show only the episode name, each through its own
        // string template.
        when (itemData.contentType) {
            5 -> lastRead.text = String.format(
                context.resources
                    .getString(R.string.a6t),
                episodeName
            ) + "[" + progress + "]"

            3 -> {
                // position is treated as milliseconds and formatted as clock text; three spaces
                // separate it from the episode name.
                val posStr = StringUtils2.formatMillisAsClock(itemData.position.toLong())
                    .toString()
                val readClock = "$episodeName   $posStr"
                lastRead.text = String.format(
                    context.resources
                        .getString(R.string.a6v),
                    readClock
                )
            }

            else -> lastRead.text = String.format(context.resources.getString(R.string.a6u), episodeName)
        }

        val desc = holder.findTextView(R.id.cf1)
        contentTitle.text = itemData.contentModel?.title
        if (useResizedCover) {
            ImageLoader.loadResized(itemData.contentModel?.imageUrlBase, coverImg, 180, 240)
        } else {
            coverImg.setImageURI(itemData.contentModel?.imageUrlBase)
        }

        // Without contentUpdate text, the line shows the open episode count; with it, the update
        // text replaces the count.
        if (itemData.contentUpdate.isNullOrEmpty()) {
            desc.text = String.format(
                context.resources
                    .getString(R.string.a6n),
                openCount
            )
        } else {
            desc.text = String.format(
                context.resources
                    .getString(R.string.a6r),
                itemData.contentUpdate
            )
        }
        // Highlighted only when the content model exists and flags an update; otherwise the
        // theme's text colour is restored, so a recycled row drops an earlier highlight.
        val isUpdate = itemData.contentModel?.isUpdate == true
        if (isUpdate) {
            desc.setTextColor(context.getColorCompat(R.color.po))
        } else {
            desc.setTextColor(ThemeManager.getTheme(context).textColor)
        }

        // The placeholder is read from the current theme on each bind, so rebound rows follow
        // theme changes.
        coverImg.hierarchy.setPlaceholderImage(ThemeManager.getTheme(context).placeholderImage)
    }

    override fun onClick(v: View) {
        // Views without a ReadHistoryModel tag are ignored.
        val itemData = v.tag as? ReadHistoryModel ?: return
        // Looked up by equality in the current data list, so among equal entries the first one's
        // index is used; the same value becomes the page_source_position parameter below.
        val position = getDataList().indexOf(itemData)
        // The tapped row's view is flipped at once, toggleSelection updates the stored state, and
        // the listener receives the value that toggleSelection returns.
        if (allSelected) {
            val sq = v.findViewById<ImageView>(R.id.sq)
            if (sq != null) {
                sq.isSelected = !sq.isSelected
            }
            // 选中状态切换
            val selected = toggleSelection(position)
            listener?.onSelectionChanged(selected)
        } else {
            //open
            itemData.tagsText = "书柜/历史"
            val repository = HistoryRepository.instance

            val sourceName = itemData.sourceName
            val isNewLink = !sourceName.isNullOrEmpty()

            // Entries with a sourceName go back to the repository whose name() matches it; if none
            // matches, nothing happens, and this branch opens no URL and logs no click.
            if (isNewLink) {
                val linkRepository = repository.repositories.firstOrNull { it.name() == sourceName }
                linkRepository?.insert(itemData)
            } else {
                var finalUrl: String
                val builder = WatchLinkBuilder(itemData)
                // The link builder is picked by the content model's type, falling back to the
                // entry's contentType, together with contentSource; the cast below requires the
                // result to be an EpisodeLinkBase.
                val linkBuilder = SplitUtils.createByTypeWithOffset(
                    itemData.contentModel?.type ?: itemData.contentType,
                    itemData.contentSource
                )
                finalUrl = (linkBuilder as EpisodeLinkBase).buildUrl(builder)
                // A missing model counts as one open episode, so only an explicit count of zero or
                // less swaps the episode URL for the content's detail page.
                if ((itemData.contentModel?.openEpisodesCount ?: 1) <= 0) {
                    finalUrl = UrlBuilder().toDetail(
                        itemData.contentId
                    ).build()
                }

                // The referrer and position parameters are added to whichever URL was chosen; the
                // language parameter follows only when contentLanguage is non-empty.
                finalUrl = Router.appendQueryParam(
                    Router.appendQueryParam(finalUrl, "REFERRER_PAGE_SOURCE_DETAIL", "书柜主体"),
                    "page_source_position", position.toString()
                )

                if (StringUtils2.isNotEmpty(itemData.contentLanguage)) {
                    finalUrl = Router.appendQueryParam(finalUrl, "_language", itemData.contentLanguage)
                }
                UrlHandlerRouter.getInstance().openUrlWithCallback(v.context, finalUrl, null)
                // Logged after the open request, with contentId converted to Long.
                ContentEvents.logBookshelfClick(
                    v.context,
                    "history",
                    itemData.contentId.toLong(),
                    itemData.contentType
                )
            }
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        position: Int
    ): BaseViewHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.ir, viewGroup, false)
        // On small screens the guideline is moved to 20% of its parent.
        if (ScreenUtils.isSmallScreen()) {
            view.findViewById<Guideline>(R.id.aqa).setGuidelinePercent(0.20f)
        }
        return BaseViewHolder(view)
    }
}
