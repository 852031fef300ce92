package recycler.types

import androidx.recyclerview.widget.RecyclerView
import binder.AdapterDelegate

/**
 * Registers the delegate as a single-factory type, so every item of clazz gets one view type.
 */
fun <T : Any, VH : RecyclerView.ViewHolder> registerType(
    adapter:TypesAdapter,
    clazz: Class<T>, delegate: AdapterDelegate<T, VH>
) {
    adapter.registerType(clazz, BindingViewFactory(delegate))
}
