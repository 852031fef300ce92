/*
 * Shows a horizontal strip of user avatars as a single header item. The outer adapter has one row
 * only while state holds users, and that row's holder hosts a RecyclerView driven by the nested
 * HeaderListAdapter. Both adapters read the same state field.
 */
package app.topic.feed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clickhandler.MultiClickListener2
import app.dialog4.setDebouncedClickListener
import app.model.feed.FeedBannerResponse
import app.paging2.BaseViewHolder
import app.util2.ScreenUtils
import app.quality.ViewInflater
import com.toon.novel.ease.R
import mobi.renvitec.widget.view.NTUserHeaderView

class UserHeaderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    inner class HeaderListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            // A null state or null data gives zero rows.
            return state?.data?.size ?: 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as BaseViewHolder
            val headerView = holder.itemView.findViewById<NTUserHeaderView>(R.id.amh)!!
            val userData = state?.data?.get(position)
            headerView.setDebouncedClickListener(MultiClickListener2(userData, 14))
            headerView.setAvatar(userData?.imageUrl, userData?.frameUrl)
            val nameView = holder.itemView.findViewById<TextView>(R.id.cm1)!!
            nameView.text = userData?.nickname
            val layoutParams = holder.itemView.layoutParams
            (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                // The first avatar gets a 12dp start margin and the rest 6dp. The margin is set on
                // every bind because holders are recycled across positions.
                it.marginStart = ScreenUtils.dpToPx(if (position == 0) 12 else 6)
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return BaseViewHolder(ViewInflater.inflate(parent, "parent", R.layout.fz, parent, false))
        }
    }
    var state: FeedBannerResponse? = null
    val innerAdapter = HeaderListAdapter()

    override fun getItemCount(): Int {
        // The count is zero or one: a null state, null data or an empty list hides the header.
        return if (state?.data.isNullOrEmpty()) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BaseViewHolder
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = BaseViewHolder(ViewInflater.inflate(parent, R.layout.a65, parent, false))
        // Each created header holder wires its list to the shared innerAdapter, so every header
        // shows the same data.
        val recyclerView = holder.findCachedView(R.id.bsf) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = innerAdapter
        return holder
    }
}
