/*
 * Renders a section holding a horizontal grid of icon entries, each showing a glyph and a title
 * and posting a web-view navigation event with its URL when clicked. The first bind sets up the
 * layout manager, spacing and adapter, and starts observing the view model's certificate data.
 * SectionVisibilityHandler then pushes each update into the lazily created ItemAdapter and hides
 * the whole section when the update is empty. Later binds do nothing, since SectionData carries no
 * fields.
 */
package app.click4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import belnotra.BasePageActivity
import app.paging2.BaseListAdapter3
import app.paging2.GridSpacingDecoration
import app.paging2.ModelViewHolder
import com.alibaba.fastjson.JSON
import com.toon.novel.ease.R
import de.greenrobot.event.EventBus
import app.contribution3.ContributionViewModel
import app.model.response.IconListResponse
import recycler.types.BaseTypeHolder
import app.dialog4.setDebouncedClickListener
import app.util2.AppHelper
import app.util2.DeviceInfo2
import app.util2.ScreenUtils

class ContributionSectionHolder(
    parent: ViewGroup,
    val spanCount: Int = 2
) : BaseTypeHolder<ContributionSectionHolder.SectionData>(
    parent, R.layout.item_contribution_section
) {

    /**
     * Created on first access through AdapterFactory. The list shows this same instance, and
     * SectionVisibilityHandler casts and fills it, so both must share this one object.
     */
    val adapter = lazy(AdapterFactory)

    override fun bind(data: SectionData) {
        val list = itemView.findViewById<RecyclerView>(R.id.recyclerView)
        list ?: return
        // Makes setup run once per view. Without this check, each rebind would stack another
        // spacing decoration and register another observer.
        if (list.adapter == null) {
            val listAdapter = adapter.value
            val layoutManager = GridLayoutManager(AppHelper.getContext(), spanCount)
            // With HORIZONTAL orientation, spanCount sets the number of rows, so the default of 2
            // lays the items out in two rows that scroll sideways.
            layoutManager.orientation = RecyclerView.HORIZONTAL

            list.addItemDecoration(
                GridSpacingDecoration(
                    DeviceInfo2.getCachedInt(8),
                    DeviceInfo2.getCachedInt(16),
                    spanCount,
                )
            )
            list.layoutManager = layoutManager
            list.adapter = listAdapter

            val viewModel = getViewModel2(ContributionViewModel::class.java)
            // The observer is tied to the hosting activity's lifecycle, so the context must be a
            // BasePageActivity or the cast throws.
            viewModel.certificate.observe(context as BasePageActivity, Observer(
                    SectionVisibilityHandler(this)))
        }
    }

    class SectionData

    class ItemViewHolder(view: View) : ModelViewHolder<IconListResponse.IconItem>(view) {

        val titleTextView: TextView = itemView.findViewById(R.id.tvTitle)
        val subtitleTextView: TextView = itemView.findViewById(R.id.tvSubtitle)

        override fun bind(item: IconListResponse.IconItem, position: Int) {
            val layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
            // With the default two rows, positions 0 and 1 form the first column and get the
            // leading margin. Recycled holders are reset to 0 so the margin does not carry over to
            // other positions.
            if (position == 0 || position == 1) {
                layoutParams.marginStart = ScreenUtils.dpToPxWithContext(context, 12f)
            } else {
                layoutParams.marginStart = 0
            }
            titleTextView.isVisible = true
            // Only the four hex digits after the prefix are read, so the value needs at least
            // seven characters; "&#xe6a1" yields U+E6A1.
            if (item.iconFont.startsWith("&#x", false)) {
                // Turns an "&#xNNNN" entity into the matching character
                titleTextView.text = JSON.parse(StringBuilder("\"\\u").append(item
                        .iconFont.substring(3, 7)).append('"').toString()) as? String
            } else {
                titleTextView.text = item.iconFont
            }
            subtitleTextView.text = item.title
            itemView.setDebouncedClickListener {
                EventBus.getDefault().post(PageNavigationOpenWebView(item.clickUrl))
            }
        }
    }

    class ItemAdapter : BaseListAdapter3<IconListResponse.IconItem, ItemViewHolder>() {
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            if (!items.isNullOrEmpty()) {
                holder.bind(items[position], position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val context = parent.context
            val view = LayoutInflater.from(context).inflate(R.layout.item_contribution_icon, parent, false)
            // Item width scales with the screen: a 1080 px wide screen gives 87 * 1080 / 375 = 250
            // px, because integer division drops the fraction.
            view.layoutParams = ViewGroup.MarginLayoutParams(
                87 * ScreenUtils.getScreenWidthWithContext(context) / 375,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return ItemViewHolder(view)
        }
    }
}
