/*
 * Shows hot-topic page states as user rows, using a top-three layout for finished entries and a
 * normal row for the rest. The view type chosen for each position decides which holder
 * onCreateViewHolder builds, and onBindViewHolder then dispatches on that holder's class, passing
 * the optional header only to the top-three holder.
 */
package app.discover

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.community.ui.NormalUserViewHolder
import app.community.ui.TopThreeUserViewHolder
import app.paging2.BaseViewHolder
import models.HotTopicListResponse

class MixedItemAdapter(val items: List<HotTopicListResponse.PageState>, val header: String? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val typeItem = 1
    private val typeFooter = 2
    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // finished entries use view type 0, everything else (including missing ones) uses typeItem
        return when {
            items.getOrNull(position)?.finished == true -> 0

            else -> {
                items.getOrNull(position)
                typeItem
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding goes by holder class rather than view type; holders of any other class are left
        // unbound, and getOrNull hands null to the holder for an out-of-range position.
        when (val baseHolder = holder as BaseViewHolder) {
            is TopThreeUserViewHolder -> {
                val item = items.getOrNull(position)
                baseHolder.bindData(item)
            }

            is NormalUserViewHolder -> {
                baseHolder.bindData(items.getOrNull(position))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                TopThreeUserViewHolder(parent, true, header)
            }

            typeItem -> {
                NormalUserViewHolder(parent)
            }

            typeFooter -> {
                EmptyViewHolder(parent)
            }

            else -> {
                NormalUserViewHolder(parent)
            }
        }
    }
}
