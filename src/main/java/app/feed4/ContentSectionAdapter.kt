/*
 * Hosts a single header row that builds filter chips from the given sections, passes chip choices
 * to the list view model, and labels a filter button by login state. The filter builder and the
 * LiveData observers are set up on the first bind only and are tied to the hosting activity's
 * lifecycle. Later binds refresh the button reference and push the current login value directly.
 */
package app.feed4

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.content.ContentListViewModel
import app.content.UserStateViewModel
import app.syrenor.FilterGroupResponse
import app.filter3.FilterSectionBuilder
import app.listener2.ActionClickListener
import app.paging2.BaseViewHolder
import com.toon.novel.ease.R

class ContentSectionAdapter(
    val viewModel: ContentListViewModel,
    val unReadViewModel: UserStateViewModel,
    val items: List<FilterGroupResponse.FilterSection>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listAdapter: FilterSectionBuilder? = null
    var filterContainer: ViewGroup? = null
    /**
     * Stops a second pair of observers from being added when the row is bound again.
     */
    private var observersRegistered = false
    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.je, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val baseHolder = holder as BaseViewHolder

        val container = baseHolder.itemView.findViewById<LinearLayout>(R.id.c1o)
        // Built once per adapter, so groups are set only on the first bind; later binds keep the
        // same builder and its container.
        if (listAdapter == null) {
            listAdapter = FilterSectionBuilder(
                container = container,
                listener = { index, item ->
                    viewModel.updateItem(index, item)
                },
                showDivider = true
            )
            listAdapter?.setGroups(items)
        }
        // Looked up on every bind because showLoginLabel reads it, and a rebound row may carry a
        // new view.
        filterContainer = baseHolder.itemView.findViewById<ViewGroup>(R.id.afl)
        filterContainer?.setOnClickListener(
            ActionClickListener(this, 17)
        )

        // observe
        val activity = baseHolder.getContext() as? FragmentActivity
        if (activity != null && !observersRegistered) {
            observersRegistered = true
            viewModel.items.observe(activity) {
                listAdapter?.selectItems(it)
            }
            unReadViewModel.isLoggedIn.observe(activity) { showLoginLabel(it) }
        } else if (observersRegistered) {
            unReadViewModel.isLoggedIn.value?.let { showLoginLabel(it) }
        }
    }

    /**
     * Does nothing when the container or its label view is missing.
     */
    private fun showLoginLabel(loggedIn: Boolean) {
        filterContainer?.findViewById<TextView>(R.id.ap_)
            ?.setText(if (loggedIn) R.string.abd else R.string.abe)
    }
}
