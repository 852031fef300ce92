/*
 * Drops items whose isValid() is false before handing the list to the selectable adapter, logging
 * the day indexes of any that were dropped.
 */
package bookshelf.cache

import app.diagnostics2.DebugLog
import app.data.Status
import app.download2.SelectableAdapter

abstract class BookshelfListAdapter<T : Status> : SelectableAdapter<T>() {

    fun submitItems(items: List<T>) {
        val builder = ArrayList<T>()
        for (v in items) {
            if (v.isValid()) {
                builder.add(v)
            }
        }
        if (items.size != builder.size) {
            // Lists only invalid items whose day index no valid item shares.
            DebugLog.d("BookshelfDBModelAdapter") {
                "exist invalid items: ${
                    items.filter { item -> !builder.any { it.getDayIndex() == item.getDayIndex() } }
                        .joinToString(",") { it.getDayIndex().toString() }
                }"
            }
        }
        setItems(builder)
    }
}
