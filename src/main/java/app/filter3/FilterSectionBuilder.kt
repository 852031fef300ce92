/*
 * Builds a vertical stack of ExpandableSelector rows inside container, one per filter group. The
 * rows are kept in selectors in group order so selectItems can address them by index. Each
 * selector reports picks to listener together with its group index. A divider follows the first
 * group, and when showDivider is set the last group gets a divider plus a spacer view.
 */
package app.filter3

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.util2.DeviceInfo2
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import mobi.renvitec.widget.genre.ExpandableSelector
import mobi.renvitec.widget.view.ThemeLineView
import app.syrenor.FilterGroupResponse
import java.util.Objects

class FilterSectionBuilder(
    val container: LinearLayout,
    val listener: (Int, FilterGroupResponse.FilterOption) -> Unit,
    val showDivider: Boolean
) {
    val selectors = ArrayList<ExpandableSelector<FilterGroupResponse.FilterOption>>()

    /**
     * group must be a LinearLayout, because the params addView gives the line are cast to
     * LinearLayout.LayoutParams. The line is 0.5dp tall and matches the parent width.
     */
    fun addDivider(group: ViewGroup) {
        val view: View = ThemeLineView(group.context)
        group.addView(view)
        val layout = view.getLayoutParams() as LinearLayout.LayoutParams
        layout.height = ScreenUtils.dpToPx(0.5f)
        layout.width = -1
    }

    fun selectItems(selectedItems: List<FilterGroupResponse.FilterOption>) {
        selectedItems.forEachIndexed { i, item ->
            if (item != selectors.getOrNull(i)?.currentSelect) {
                selectors.size
                val itemName = item.name
                Objects.toString(selectors.getOrNull(i))
                selectors.getOrNull(i)?.setCurrentSelectWithAutoExpand(item)
            }
        }
    }

    fun setGroups(groups: List<FilterGroupResponse.FilterSection>?) {
        container.removeAllViews()
        selectors.clear()
        // Clearing happens first, so a null list leaves an empty container.
        if (groups == null) {
            return
        }
        container.setOrientation(1)
        groups.forEachIndexed { i, group ->
            val data = group.items
            val isFirstGroup = i == 0
            val selector = ExpandableSelector<FilterGroupResponse.FilterOption>(container.context)
            val paddingH = DeviceInfo2.getCachedInt(14)
            val paddingV = DeviceInfo2.getCachedInt(4)
            selector.setPadding(paddingH, paddingV, paddingH, paddingV)
            selector.setSelectorAdapter(FilterItemAdapter(isFirstGroup))
            selector.setData(data)
            selectors.add(selector)
            container.addView(selector)
            selector.setSelectChangeListener { item -> listener(i, item) }
            // Example with 3 groups and showDivider: selector 0, divider, selector 1, selector 2,
            // divider, spacer. A single group gets only the first divider and never the spacer.
            if (i == 0) {
                addDivider(container)
            } else if (i == groups.size - 1 && showDivider) {
                addDivider(container)
                val bottomView = View(container.context)
                bottomView.background = container.resources.getDrawable(R.drawable.sk)
                container.addView(bottomView)
                val layout = bottomView.getLayoutParams() as LinearLayout.LayoutParams
                layout.height = DeviceInfo2.getCachedInt(12)
                layout.width = -1
            }
        }
    }
}
