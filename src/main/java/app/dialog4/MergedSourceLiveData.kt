/*
 * Merges several LiveData sources into one list, in the order of the sources list. Each source is
 * registered with the mediator only once, and a change from any source rebuilds the whole list
 * through MergeSourcesAction.
 */
package app.dialog4

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * 一个收集多个[LiveData]中列表数据的[MediatorLiveData]
 */
class MergedSourceLiveData : MediatorLiveData<List<Any?>>() {
    val sources: MutableList<SourceEntry> = ArrayList()

    /**
     * 添加一个数据源，required 为 true 时其值按列表展开，index 为插入位置
     */
    fun addSource(toAdd: LiveData<*>, required: Boolean = false, index: Int = -1) =
        apply {
            val isAdded = sources.find { it.source == toAdd } != null
            if (!isAdded) {
                // Only an index already inside the list inserts; -1 or the list size appends. For
                // example, with [A, B], index 1 gives [A, C, B] and index 2 gives [A, B, C].
                if (index in 0 until sources.size) {
                    sources.add(index, SourceEntry(toAdd, required))
                } else {
                    sources.add(SourceEntry(toAdd, required))
                }
                val action: (Any?) -> Unit = MergeSourcesAction(this)
                addSource(toAdd, Observer<Any?> { action(it) })
            }
        }

    companion object {
        const val DEFAULT_INDEX = 0

    }
}
