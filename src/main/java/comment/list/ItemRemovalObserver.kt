package comment.list

import androidx.recyclerview.widget.RecyclerView

class ItemRemovalObserver(private val adapter: CommentListPage) :
    RecyclerView.AdapterDataObserver() {

    /**
     * Fires for any removal, whatever its position or count. A null callback is skipped.
     */
    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        adapter.callback?.onCallback()
    }
}
