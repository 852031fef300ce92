/*
 * Adapts a MultiType binder to ViewHolderFactory. Creation calls the binder's onCreateViewHolder
 * with an inflater from the parent's context, and binding calls its onBindViewHolder.
 */
package recycler.types

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder as AdapterDelegate

class BindingViewFactory<T : Any, VH : RecyclerView.ViewHolder>(
    val binder: AdapterDelegate<in T, VH>
) : ViewHolderFactory<T, VH> {
    override fun createViewHolder(parent: ViewGroup): VH {
        return binder.onCreateViewHolder(LayoutInflater.from(parent.context), parent)
    }

    override fun bindViewHolder(holder: VH, obj: T) {
        binder.onBindViewHolder(holder, obj)
    }
}
