/*
 * Callable that shows up to three series items in a SeriesDetailHolder. A null or empty list
 * changes nothing. Otherwise the section is shown and a "more" link appears only when items
 * outnumber slots. Each slot's stub is inflated on first use and reused afterwards, its image,
 * type, title and episode count are filled in, and leftover slots are hidden.
 */
package app.novel.response

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.dialog4.setVisible
import app.fiction.model.SearchResponse
import app.nav.Router
import app.nav.UrlHandlerRouter
import app.reader5.ResultTextMapper
import app.util2.AppContext
import app.util2.ImageLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.textview.ThemeTextView

class SeriesListBinder(
    private val holder: SeriesDetailHolder,
    private val contentId: Int
) : (List<SearchResponse.SearchResultItem>?) -> Unit {

    override fun invoke(seriesList: List<SearchResponse.SearchResultItem>?) {
        // A null list counts as empty and skips all work, so the section keeps its earlier
        // visibility.
        val seriesItems = seriesList ?: emptyList()
        val itemCount = seriesItems.size

        if (itemCount > 0) {
            holder.binding.root.apply {
                visibility = View.VISIBLE
                layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            // Example with 3 slots: 5 items show the more link and bind 3 slots. 2 items hide the
            // link, clear its listener and bind 2 slots.
            val visibleItemCount = if (itemCount > holder.maxVisibleItems) {
                setVisible(true, holder.binding.moreHint, holder.binding.moreIcon)
                val moreView = holder.binding.moreLayout
                // "More" opens the whole series on its own page.
                moreView.setOnClickListener { v: View ->
                    UrlHandlerRouter.getInstance()
                        .openUrlWithCallback(v.context, "novelease://content-series?content_id=$contentId", null)
                }
                holder.maxVisibleItems
            } else {
                setVisible(false, holder.binding.moreHint, holder.binding.moreIcon)
                holder.binding.moreLayout.setOnClickListener(null)
                itemCount
            }

            for (index in 0 until visibleItemCount) {
                val seriesItem = seriesItems[index]

                // The first bind inflates the stub and stores the view; later binds reuse the
                // stored view.
                val itemView = holder.contentItemViews[index] ?: run {
                    val inflate = holder.viewStubs[index].inflate()
                    holder.contentItemViews[index] = inflate
                    inflate
                }

                // Each child view is required; a missing one fails with its resource name
                val imgReader = ViewBindings.findChildViewById<SimpleDraweeView>(itemView, R.id.au2)
                    ?: throw missingView(itemView, R.id.au2)
                // The result is discarded; this only checks that the view is present.
                ViewBindings.findChildViewById<ThemeTextView>(itemView, R.id.clj)
                    ?: throw missingView(itemView, R.id.clj)
                val latestEpisodeTitle: TextView =
                    ViewBindings.findChildViewById<ThemeTextView>(itemView, R.id.coo)
                        ?: throw missingView(itemView, R.id.coo)
                val title: TextView = ViewBindings.findChildViewById<ThemeTextView>(itemView, R.id.cpc)
                    ?: throw missingView(itemView, R.id.cpc)
                val typeName: TextView = ViewBindings.findChildViewById<MTypefaceTextView>(itemView, R.id.cpy)
                    ?: throw missingView(itemView, R.id.cpy)
                val itemLayout = itemView as LinearLayout

                ImageLoader.loadAnimated(imgReader, seriesItem.imageUrl, true)

                typeName.setText(ResultTextMapper.getResourceId(seriesItem.type))

                title.text = seriesItem.title
                // The episode count is filled into the format string from R.string.y1.
                latestEpisodeTitle.text = String.format(
                    AppContext.getString3(R.string.y1),
                    seriesItem.openEpisodesCount
                )

                itemLayout.setOnClickListener { v: View -> Router.openContentById(v.context, seriesItem.id.toLong()) }

                itemView.visibility = View.VISIBLE
                // The divider above a shown slot is made visible; slot 0 has none.
                holder.dividers[index]?.visibility = View.VISIBLE
            }

            // Slots past the current list are hidden so earlier items do not linger.
            for (index in visibleItemCount until holder.contentItemViews.size) {
                holder.contentItemViews[index]?.visibility = View.GONE
                holder.dividers.getOrNull(index)?.visibility = View.GONE
            }
        }
    }

    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
