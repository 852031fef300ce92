/*
 * Shows an item's subItems as a vertical RecyclerView list, picking one of two layouts by the
 * constructor flag.
 */
package app.home.suggestion

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import home.SuggestionItem
import app.home.suggestion2.SuggestionResponse
import app.home2.InspirationAdapter
import com.toon.novel.ease.R
import mobi.renvitec.widget.databinding.ListVerticalListLayoutBinding
import mobi.renvitec.widget.layout.ThemeRelativeLayout
import mobi.renvitec.widget.rv.ForbidScrollRV

internal class SubItemsViewHolder(group: ViewGroup, useForbidScrollRV: Boolean) :
    SuggestionHolder(
        group, if (useForbidScrollRV) {
            R.layout.ac0
        } else {
            R.layout.abz
        }
    ) {
    override fun bind(typeItem: SuggestionItem?) {
        // An item with null subItems leaves the view untouched; a null item throws at the
        // assertion.
        if (typeItem!!.subItems != null) {
            val context = context2!!
            // Throws with the missing view's resource name if the layout lacks this list; the root
            // must also be a ThemeRelativeLayout for the cast below.
            val recyclerView = ViewBindings.findChildViewById<ForbidScrollRV>(itemView, R.id.as3)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(R.id.as3)
                )
            val binding = ListVerticalListLayoutBinding(itemView as ThemeRelativeLayout, recyclerView)
            recyclerView.setLayoutManager(
                LinearLayoutManager(
                    context,
                    RecyclerView.VERTICAL,
                    false
                )
            )
            // Each bind creates a new layout manager and adapter, so nothing from an earlier item
            // carries over.
            val adapter = InspirationAdapter(context)
            binding.verticalRecyclerView?.setAdapter(adapter)
            val list: List<SuggestionResponse.SuggestionItem> = typeItem.subItems.orEmpty()
            // An empty list leaves the fresh adapter with no items set.
            if (!list.isEmpty()) {
                adapter.items = list
                adapter.notifyItemRangeChanged(0, list.size)
            }
        }
    }
}
