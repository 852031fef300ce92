package delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder

/**
 * One item type of a multi-type list: it creates the holders for its items and binds them. The
 * item arrives untyped; each delegate casts it to the type it was registered for.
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
