package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder

/**
 * A MultiTypeAdapter binder for one item class: subclasses create the holder and bind an item to
 * it; the adapter's callbacks are forwarded to those two methods.
 */
abstract class AdapterDelegate : ItemViewBinder<Any, RecyclerView.ViewHolder>() {

    abstract fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun bindItem(viewHolder: RecyclerView.ViewHolder, value: Any?)

    final override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        createViewHolder(inflater, parent)

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        bindItem(holder, item)
    }
}
