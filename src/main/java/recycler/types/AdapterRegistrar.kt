/*
 * Wraps a MultiType ItemViewBinder, imported as AdapterDelegate, in a BindingViewFactory and
 * registers it for a class on a TypesAdapter. The register method and the registerDelegate
 * extension both call registerType.
 */
package recycler.types

import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder as AdapterDelegate

object AdapterRegistrar {
    @JvmStatic
    fun <T : Any, VH : RecyclerView.ViewHolder> registerType(
        adapter:TypesAdapter,
        clazz: Class<T>, delegate: AdapterDelegate<in T, VH>
    ) {
        // Each call appends a new item type, so the view-type offset depends on registration
        // order.
        adapter.registerType(clazz, BindingViewFactory(delegate))
    }

    /** Same as [registerType]. */
    @JvmStatic
    fun <T : Any, VH : RecyclerView.ViewHolder> register(
        adapter: TypesAdapter,
        clazz: Class<T>, delegate: AdapterDelegate<in T, VH>
    ) = registerType(adapter, clazz, delegate)
}

/** [AdapterRegistrar.registerType] on this adapter. */
fun <T : Any, VH : RecyclerView.ViewHolder> TypesAdapter.registerDelegate(
    clazz: Class<T>, delegate: AdapterDelegate<in T, VH>
) = AdapterRegistrar.registerType(this, clazz, delegate)
