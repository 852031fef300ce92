/*
 * ViewHolderFactory that builds and fills a recommendation section: a header title above a
 * GridView of search-result items, where each cell shows a cover, a title and a type icon and
 * opens a detail page when tapped. createViewHolder applies theme colours and binds the header
 * once. bindViewHolder refreshes the colours and passes the SearchResponse to bindItems, which
 * tags each item with the placement and feeds the shared grid adapter. The inner grid adapter
 * reads the controller's titleColor, subtitleColor, placement, sectionId and style, so changes to
 * these fields take effect the next time a cell is drawn.
 */
package ads5

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.ConfigBase
import app.config.ThemeConfig
import app.core.ViewUtils
import app.dialog4.TextHighlightUtils
import app.dialog4.setDebouncedClickListener
import app.fiction.model.SearchResponse
import app.paging2.BaseViewHolder
import app.splitinstall.SplitUtils
import app.util2.DeviceInfo2
import app.nav.UrlBuilder
import app.reader5.LanguageChangeHandler
import mobi.renvitec.common.event.ContentEvents
import com.toon.novel.ease.R
import mobi.renvitec.common.event.CommonSuggestionEventLogger
import mobi.renvitec.widget.textview.MTypefaceTextView
import recycler.types.ViewHolderFactory

class RecommendSectionController
constructor (
    @JvmField var sectionId: Int,
    @JvmField var style: Int,
    @JvmField var placement: String = "阅读页相关推荐",
    private val suggestionConfig: ConfigBase? = null
) : ViewHolderFactory<Any, RecyclerView.ViewHolder> {
    // WHITE means no theme colour: tinting is skipped while a colour equals it, so a theme whose
    // colour is white leaves the text untinted.
    private var titleColor = Color.WHITE
    private var subtitleColor = Color.WHITE
    // There is one grid adapter per controller, created on first use; bindHeader attaches this
    // same instance to every holder the factory creates.
    private val gridAdapter: RecommendGridAdapter by lazy { RecommendGridAdapter() }
    private var config: ThemeConfig? = null
    override fun createViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        if (suggestionConfig is ThemeConfig) {
            config = suggestionConfig
            titleColor = suggestionConfig.color
            subtitleColor = suggestionConfig.color
        }
        val holder = BaseViewHolder(ViewUtils.inflateView(viewGroup, R.layout.a1s, viewGroup, false))
        bindHeader(holder)
        return holder
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        holder as BaseViewHolder
        // The casts throw if the holder is not a BaseViewHolder or the item is not a
        // SearchResponse.
        item as SearchResponse

        if (suggestionConfig is ThemeConfig) {
            config = suggestionConfig
            titleColor = suggestionConfig.color
            subtitleColor = suggestionConfig.color
        }

        bindItems(holder, item)
    }

    fun bindItems(holder: BaseViewHolder, response: SearchResponse) {
        // When data is null, the method returns early and the grid keeps its previous items.
        val items = response.data ?: return

        items.forEach {
            // Writing the placement onto each item changes the response's own items; the show and
            // click logs read it from there.
            it.placement = this@RecommendSectionController.placement
        }

        if (suggestionConfig is ThemeConfig) {
            // The spacer view's background uses the theme's type colour, while text tinting uses
            // its color value.
            holder.itemView.findViewById<View>(R.id.aiy).setBackgroundColor(suggestionConfig.type)
        }

        if (subtitleColor != Color.WHITE) {
            val associatedSearch = holder.itemView.findViewById<TextView>(R.id.c8j)
            TextHighlightUtils.setThemeTextColor(associatedSearch, subtitleColor)
        }
        // Kotlin lists compare by content, so an equal new list keeps the current reference; the
        // grid is redrawn anyway by the notify that follows.
        if (items != gridAdapter.items) {
            gridAdapter.items = items
            gridAdapter.notifyDataSetChanged()
        }
        gridAdapter.notifyDataSetChanged()
    }

    fun bindHeader(holder: BaseViewHolder) {
        val titleTv = holder.itemView.findViewById<TextView>(R.id.c8j)
        // Style 1 gives the title a 20 dp top margin and, when the view is an MTypefaceTextView, a
        // bold typeface.
        if (style == 1) {
            (titleTv.layoutParams as ViewGroup.MarginLayoutParams).topMargin = DeviceInfo2.dpToPx(20)
            if (titleTv is MTypefaceTextView) {
                (titleTv as MTypefaceTextView).setBoldTypeface()
            }
        }

        val paddingTopLayout = holder.itemView.findViewById<View>(R.id.aiy)

        val config = suggestionConfig
        // The spacer is shown only when suggestionConfig is non-null and style is 2 or 4; for
        // example, style 3 with a config gives GONE.
        paddingTopLayout.setVisibility(if (config != null && (style == 2 || style == 4)) View.VISIBLE else View.GONE)

        // bindHeader runs only from createViewHolder, so the header colour is fixed when the
        // holder is created and is not refreshed on later binds.
        if (titleColor != Color.WHITE) {
            titleTv.setTextColor(titleColor)
            TextHighlightUtils.setThemeTextColor(titleTv, titleColor)
        }

        val gridView = holder.itemView.findViewById<GridView>(R.id.c8k)
        gridView.setAdapter(gridAdapter)
    }

    inner class RecommendGridAdapter : BaseAdapter() {
        @JvmField
        var items = emptyList<SearchResponse.SearchResultItem>()
        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(position: Int): Any {
            return items[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * A recycled cell is reused through its tag, which holds the BaseViewHolder created when
         * the cell was first inflated.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View
            val holder: BaseViewHolder
            if (convertView == null) {
                view = ViewUtils.inflateView(parent, R.layout.a1t, parent, false)
                holder = BaseViewHolder(view)
                view.tag = holder
            } else {
                view = convertView
                holder = convertView.tag as BaseViewHolder
            }
            val draweeView = holder.findDraweeView(R.id.c8d)
            draweeView.setImageURI(items[position].imageUrl)
            val titleTv = holder.findTextView(R.id.c8f)
            titleTv.text = items[position].title
            if (titleColor != Color.WHITE) {
                TextHighlightUtils.setThemeTextColor(titleTv, titleColor)
            }
            val subtitleTv = holder.findTextView(R.id.c8e)
            if (subtitleColor != Color.WHITE) {
                TextHighlightUtils.setThemeTextColor(subtitleTv, subtitleColor)
            }
            val infoTypeIv = holder.findImageView(R.id.c7y)
            // The type icon comes from SplitUtils.createByType for the item's type, using that
            // result's subtitleRes.
            infoTypeIv.setImageResource(SplitUtils.createByType(items[position].type).subtitleRes)
            val draweeView1 = holder.findDraweeView(R.id.c8d)
            // A new listener is set on each getView, replacing the old one, so a recycled cell
            // always opens the item it currently shows.
            draweeView1.setDebouncedClickListener { v ->
                val controller = this@RecommendSectionController
                // The position is read at click time; it must still index items.
                val clicked = items[position]
                if (clicked.type == 2) {
                    LanguageChangeHandler.isDisabled()
                }
                // The detail URL carries sectionId as the referrer recommendation id; the
                // placement and sectionId are then added as extras.
                val urlBuilder = UrlBuilder()
                urlBuilder.setReferrerRecommendId(controller.sectionId.toLong())
                urlBuilder.toDetail(clicked.id)
                // The hosting activity is finished before the new page opens; the view's context
                // is still used afterwards for logging and opening.
                SplitUtils.findActivity(v.context)?.finish()
                urlBuilder.putString("REFERRER_PAGE_SOURCE_DETAIL", controller.placement)
                urlBuilder.putInt("source_content_id", controller.sectionId)
                // The click is logged with the controller's style, so the same item can report
                // different styles from different sections.
                ContentEvents.logReaderSuggestionClick(v.context, controller.sectionId, clicked.id, controller.style)
                urlBuilder.open(v.context)
                // build() runs after every parameter is put, so the logged URL carries them all.
                CommonSuggestionEventLogger.logClick(CommonSuggestionEventLogger.LogFields(
                    null, clicked.placement, urlBuilder.build(), clicked.trackId))
            }
            // A show event is logged every time getView runs, so a cell that is redrawn or
            // scrolled back into view reports again; it logs the item's clickUrl, while a click
            // logs the URL built above.
            val searchResultItem = items[position]

            CommonSuggestionEventLogger.logShow(CommonSuggestionEventLogger.LogFields(
                null,
                searchResultItem.placement,
                searchResultItem.clickUrl,
                searchResultItem.trackId
            ))
            return view
        }

    }
}
