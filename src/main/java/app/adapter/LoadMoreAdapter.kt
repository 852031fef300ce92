/*
 * Wraps a list adapter so that, once it holds at least one item, a footer row follows the items
 * and shows either a progress view or a message. Binding any of the last few positions calls
 * onLoadMore once, and setLoadState redraws only the footer.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.listeners.UserCenterClickListener
import com.toon.novel.ease.R

class LoadMoreAdapter<T : Any>(
    layoutId: Int,
    val onLoadMore: () -> Unit,
    listener: (Int, T, View, BinderViewHolder) -> Unit,
) : BaseBinderAdapter<T>(layoutId, listener) {
    var loadState: LoadStatus = LoadStatus.Loading
        private set
    /**
     * Stops onLoadMore from firing on every bind near the end; this class never sets it back to
     * false, so the caller must reset it to allow another request.
     */
    var loadRequested: Boolean = false

    override fun getItemCount(): Int {
        val superCount = super.getItemCount()
        //为0不显示“加载更多”
        return if (superCount == 0) 0 else superCount + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The footer sits at the index equal to the item count; with 10 items it is position 10
        // and gets type 1.
        if (position == super.getItemCount()) return 1
        return 0
    }

    override fun onBindViewHolder(holder: BinderViewHolder, position: Int) {
        // With 10 items, positions 8, 9 and 10 pass position > 7, so the request fires as the list
        // nears its end, and only while the state is Loading.
        if (!loadRequested &&
            loadState == LoadStatus.Loading &&
            position > super.getItemCount() - 3
        ) {
            onLoadMore.invoke()
            loadRequested = true
        }
        // Item rows are bound by the base adapter; only the footer goes on to the state handling
        // below.
        if (position != super.getItemCount()) {
            return super.onBindViewHolder(holder, position)
        }
        val loadMoreView = holder.itemView.findViewById<TextView>(R.id.cl2)
        val progressView = holder.itemView.findViewById<View>(R.id.bp5)
        when (loadState) {
            LoadStatus.Loading -> {
                loadMoreView?.visibility = View.GONE
                progressView?.visibility = View.VISIBLE
            }
            LoadStatus.NoMore -> {
                //没有更多：显示提示文字，隐藏进度
                loadMoreView?.visibility = View.VISIBLE
                progressView?.visibility = View.GONE
                loadMoreView?.setText(R.string.arn)
            }
            LoadStatus.Error -> {
                //失败：显示提示文字，隐藏进度
                loadMoreView?.visibility = View.VISIBLE
                progressView?.visibility = View.GONE
                loadMoreView?.setText(R.string.ate)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BinderViewHolder {
        // Type 0 is an ordinary item; any other type builds the footer view.
        if (viewType == 0) {
            return super.onCreateViewHolder(parent, viewType)
        }
        val loadView = LayoutInflater.from(parent.context).inflate(R.layout.ajt, parent, false)

        loadView.setOnClickListener(UserCenterClickListener(this, 6))
        return BinderViewHolder(loadView)
    }

    /**
     * Only the footer row is rebound, so the item rows above it keep their state.
     */
    fun setLoadState(status: LoadStatus) {
        loadState = status
        //仅通知“加载更多”项
        notifyItemChanged(super.getItemCount())
    }
}
