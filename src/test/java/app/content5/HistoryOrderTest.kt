package app.content5

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The reading history in "order by type" mode: the comparators chained as HistoryRepository
 * chains them (weight 10 or more first, then updated content, then the most recently read).
 */
class HistoryOrderTest {

    private val order = ReadTimeComparator(
        HistoryRepositoryFallbackComparator(HistoryRepositoryRecencyComparator())
    )

    private fun item(id: Int, weight: Int, updated: Boolean?, lastRead: Long) =
        ReadHistoryModel(id, 1, weight = weight, lastReadTime = lastRead).apply {
            if (updated != null) contentModel = ContentModel(id, "t$id", 1, isUpdate = updated)
        }

    @Test
    fun heavyItemsFirstThenUpdatedContentThenMostRecentlyRead() {
        val list = listOf(
            item(1, 3, false, 500),
            item(2, 10, false, 100),
            item(3, 3, true, 50),
            item(4, 12, true, 10),
            item(5, 9, null, 900), // no content: counts as not updated
            item(6, 25, false, 300),
        )

        assertEquals(listOf(4, 6, 2, 3, 5, 1), list.sortedWith(order).map { it.contentId })
    }
}
