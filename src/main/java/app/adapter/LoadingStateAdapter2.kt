/*
 * Paging footer that spans the full width of a staggered grid and shows a spinner while loading,
 * plus a status label. Unlike FooterLoadStateAdapter, it has no click handling, and while enabled
 * it shows a row in every state.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import com.toon.novel.ease.R

class LoadingStateAdapter2 : LoadStateAdapter<LoadingStateAdapter2.LoadingViewHolder>() {

    var enabled = true

    /**
     * LoadState has only these three subclasses, so while enabled this is always true, including
     * an idle NotLoading before the end of the list.
     */
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        return (enabled
                && (loadState is LoadState.NotLoading || loadState is LoadState.Loading || loadState is LoadState.Error))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): LoadingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.a0s, parent, false)
        val viewHolder = LoadingViewHolder(view)
        // Full-span params keep the footer from sitting in a single column of a staggered grid.
        val lp = StaggeredGridLayoutManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.isFullSpan = true
        viewHolder.itemView.layoutParams = lp
        // The holder is filled during creation as well as on every later bind.
        onBindViewHolder(viewHolder, loadState)
        return viewHolder
    }

    override fun onBindViewHolder(holder: LoadingViewHolder, loadState: LoadState) {
        holder.progressBar.visibility =
            if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
        // Error shows an empty label and no spinner, whereas NotLoading picks its text from
        // endOfPaginationReached.
        holder.label.text = when (loadState) {
            is LoadState.Loading ->
                holder.label.context.getString(R.string.ajp)
            is LoadState.NotLoading -> {
                if (loadState.endOfPaginationReached)
                    holder.label.context.getString(R.string.arn)
                else holder.label.context.getString(R.string.ajo)
            }
            else -> ""
        }
    }

    class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val progressBar: ProgressBar = view.findViewById(R.id.blt)
        val label: TextView = view.findViewById(R.id.cvm)
    }

}
