/*
 * Adapts a mixed list of items to RecyclerView, choosing a ViewHolderFactory by each item's class.
 * View types form one flat index over all registered factories. getItemViewType returns the type's
 * offset plus its linker result, onCreateViewHolder indexes the flattened factory list with that
 * value, and onBindViewHolder uses the linker again within the type. Mutators edit items and then
 * send the matching notify call.
 */
package recycler.types

import app.util2.FirebaseBridge
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

open class TypesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val actionLog = ActionLog()
    val items=mutableListOf<Any>()
    val itemTypes = mutableListOf<ItemType<*>>()
    var lastItemCount = 0

    /**
     * An exact class match wins over the first registered supertype, and with neither it throws.
     * For example, with List then ArrayList registered, an ArrayList item gets the ArrayList type.
     */
    fun findItemType(position:Int):ItemType<Any>{

        // Asked for the position just past the last item: report the last 30 logged actions
        if (position==items.size && position>0) {

            // After this report, items[position] below still throws, because position equals the
            // size.
            val bundle=Bundle()
            bundle.putString("info","last(${items.size-1}) item is ${items.last().javaClass}")
            val l1=actionLog.entries
            // Keys from l00 upward name the newest 30 entries; for example, with 45 entries, entry
            // 15 becomes l00.
            val i=kotlin.math.max(0,l1.size-30)
            val l2=l1.subList(i,l1.size).toList()
            l2.withIndex().forEach{ (i,item) ->
                val key=java.lang.String.format(Locale.ENGLISH, "l%02d", i)
                bundle.putString(key,item)
            }
            BundleDumpLambda(bundle)
            FirebaseBridge.logAnalyticsEvent("TypesAdapterCrash", bundle)
        }

        val cls = items[position].javaClass
        val itemType = itemTypes.firstOrNull { it.itemClass == cls }
            ?: itemTypes.firstOrNull { it.itemClass.isAssignableFrom(cls) }
            ?: throw java.lang.IllegalArgumentException("class is not registered :$cls")
        @Suppress("UNCHECKED_CAST")
        return itemType as ItemType<Any>
    }

    fun getItem(index: Int) = items.getOrNull(index)


    /**
     * Returns -1 when no item matches, including on an empty list.
     */
    fun indexOfItem(predicate: (Any) -> Boolean):Int{
        items.forEachIndexed { i, any ->
            if (predicate(any)) {
                return i
            }
        }
        return -1
    }

    /**
     * Logs a line only when the size differs from the size seen on the previous call.
     */
    override fun getItemCount(): Int {
        val cnt = items.size
        if (cnt != lastItemCount) {
            actionLog.log("count changed: $lastItemCount -> $cnt")
            lastItemCount = cnt
        }
        return cnt
    }

    override fun getItemViewType(position: Int): Int {
        var safePos = position
        val maxIndex = items.size - 1
        // Positions past the end are clamped to the last item.
        if (position > maxIndex) {
            safePos = maxIndex
        }
        val itemType = findItemType(safePos)
        val item = items[safePos]
        val offset = itemType.viewTypeOffset
        val linker = itemType.linker
        // For example, if the first type has one factory, a second-type item with linker 0 gets
        // view type 1.
        val viewType = offset + linker.invoke(item)
        return viewType
    }

    fun getItemsCopy() = items.toList()

    /**
     * Indexes past the end append; for example, index 7 on a 5-item list inserts at 5.
     */
    fun addItem(item: Any, index: Int) {
        var i = index
        if (i >= items.size) {
            i = items.size
        }
        items.add(i, item)
        notifyItemInserted(i)
    }

    fun addItems(newItems: List<Any>, index: Int) {
        if (newItems.isEmpty()) return
        if (newItems.size == 1) return addItem(newItems.first(), index)
        val i = if (index >= items.size) items.size else index
        items.addAll(i, newItems)
        notifyItemRangeInserted(i, newItems.size)
    }

    fun <T : Any> registerType(clazz: Class<T>, factory: ViewHolderFactory<T, *>) {
        val itemType = ItemType(clazz, listOf(factory))
        // For example, after three registrations of one factory each, the new type's offset is 3.
        val offset = itemTypes.sumOf { it.factories.size }
        itemType.viewTypeOffset = offset
        itemTypes.add(itemType)
    }

    fun removeRange(first: Int, removeCount: Int) {
        // Removes from the highest index down, so each lower index still points at its original
        // item.
        if (removeCount <= 0) return
        (first + removeCount - 1 downTo first).forEach { index ->
            items.removeAt(index)
        }
        notifyItemRangeRemoved(first, removeCount)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun resetItems2(newItems: List<Any>) {
        actionLog.log("resetItems(${newItems.size})")
        items.clear()
        items.addAll(newItems)
        this.notifyDataSetChanged()
    }

    fun setItem(item: Any, index: Int) {
        if (index >= items.size) return
        items[index] = item
        notifyItemChanged(index)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The linker result indexes this type's own factories, which is the part of the view type
        // above its offset.
        val itemType = findItemType(position)
        val item = items[position]
        @Suppress("UNCHECKED_CAST")
        val factory: ViewHolderFactory<Any, RecyclerView.ViewHolder> =
            itemType.factories[itemType.linker(item)] as ViewHolderFactory<Any, RecyclerView.ViewHolder>
        factory.bindViewHolder(viewHolder, items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        @Suppress("UNCHECKED_CAST")
        val factories =
            itemTypes.flatMap { it.factories } as List<ViewHolderFactory<Any, RecyclerView.ViewHolder>>
        val viewHolder = factories[viewType].createViewHolder(parent)
        return viewHolder
    }

    fun setItems(newItems: List<Any>, index: Int) {
        if (newItems.isEmpty()) return
        if (newItems.size == 1) return setItem(newItems.first(), index)
        // Writes stop at the end of the list, and the notified range is clipped the same way. For
        // example, 4 items at index 8 of a 10-item list update 8 and 9 and notify a range of 2.
        for (n in newItems.withIndex()) {
            val relIndex = index + n.index
            if (relIndex >= items.size) break
            items[relIndex] = n.value
        }
        notifyItemRangeChanged(index, minOf(newItems.size, items.size - index).coerceAtLeast(0))
    }
}
