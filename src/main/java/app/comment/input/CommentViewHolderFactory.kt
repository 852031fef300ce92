/*
 * Creates comment view holders for an adapter, passing on its listener and the adapter's UI
 * config.
 */
package app.comment.input

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback5.CheckInStateListener
import app.cartoon.viewbinder.CartoonItemAdapter
import recycler.types.ViewHolderFactory

/**
 * Factory for creating CommentViewHolder instances.
 */
abstract class CommentViewHolderFactory(
    val repository: CheckInStateListener?
) : ViewHolderFactory<Any, RecyclerView.ViewHolder> {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The cast requires every subclass to be a CartoonItemAdapter; otherwise creation throws
        // ClassCastException.
        return CommentViewHolder(repository, parent, (this as CartoonItemAdapter).uiConfig)
    }
}
