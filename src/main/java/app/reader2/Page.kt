/*
 * Collects the items laid out on one reader page, tracking the height used and the range of item
 * indexes. Ids come from a shared atomic counter, so each new page gets the next increasing id.
 */
package app.reader2

import app.fiction.BaseItem
import java.util.concurrent.atomic.AtomicInteger

/**
 * 页面数据结构，包含一组 BaseItem 及页面元数据
 */
class Page(
    val pageModel: PageModel,
    val episodeId: Int
) {
    companion object {
        val idSequence = AtomicInteger(0)
    }

    val id = idSequence.incrementAndGet()
    val items = mutableListOf<BaseItem>()
    var usedHeight = 0
    var startIndex = -1
    var endIndex = -1

    fun addItem(item: BaseItem) {
        items.add(item)
        usedHeight += item.visibleHeight
        val index = item.index
        // Items with a negative index still use height but leave the range alone. The first
        // non-negative index sets startIndex, and the latest one sets endIndex.
        if (index >= 0) {
            endIndex = index
            if (startIndex < 0) {
                startIndex = index
            }
        }
    }

    fun middleIndex(): Int {
        if (startIndex >= 0 && endIndex >= 0) {
            // For example, start 4 and end 9 give 6.
            return (startIndex + endIndex) / 2
        }
        return endIndex.takeIf { it >= 0 } ?: startIndex.takeIf { it >= 0 } ?: -1
    }

    fun remainingHeight(): Int = pageModel.usableHeight - usedHeight

    fun isEmpty(): Boolean = items.isEmpty()

    fun removeLast(): BaseItem? {
        if (items.isEmpty()) return null
        val removed = items.removeAt(items.size - 1)
        usedHeight -= removed.visibleHeight
        // Only endIndex is recomputed, by finding the last item with a non-negative index.
        // startIndex keeps its value.
        endIndex = items.lastOrNull { it.index >= 0 }?.index ?: -1
        return removed
    }
}
