/*
 * Wraps a HomeListScrollItemLayout created in code. bind passes it the subitems with the item's
 * scroll position and skips items that have no subitems.
 */
package app.home.suggestion

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import home.SuggestionItem
import mobi.renvitec.widget.homesuggestion.HomeListScrollItemLayout

class HomeScrollViewHolder(parent: ViewGroup): SuggestionHolder(HomeListScrollItemLayout(parent.context)){
    override fun bind(typeItem: SuggestionItem) {
        val items = typeItem.subItems ?: return
        val itemLayout = itemView as HomeListScrollItemLayout
        itemLayout.setItems(items, typeItem.scrollPosition)
    }

     init {
         // Full width and wrap-content height, since the layout is not inflated from XML.
         itemView.layoutParams  = RecyclerView.LayoutParams(-1, -2)
         (itemView as HomeListScrollItemLayout).setType(7)
     }
}
