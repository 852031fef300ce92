package delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder

/**
 * A multi-type list binder whose item arrives untyped: it creates the holders for its items and
 * binds them, each delegate casting the item to the type it was registered for.
 */
abstract class AdapterDelegate : ItemViewBinder<Any, RecyclerView.ViewHolder>() {
    abstract fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, data: Any)

    final override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        createViewHolder(inflater, parent)

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        bindViewHolder(holder, item)
    }
}
