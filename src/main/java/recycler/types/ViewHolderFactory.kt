/*
 * Creates a view holder for a parent and binds an item into it.
 */
package recycler.types

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface ViewHolderFactory<in T : Any, VH : RecyclerView.ViewHolder> {
    fun createViewHolder(parent: ViewGroup): VH
    fun bindViewHolder(holder: VH, obj: T)
}
