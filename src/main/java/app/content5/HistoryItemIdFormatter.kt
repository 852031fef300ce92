/*
 * Maps a read-history entry to its content id rendered by toString.
 */
package app.content5

object HistoryItemIdFormatter : (ReadHistoryModel) -> String {
    override fun invoke(item: ReadHistoryModel): String =
        item.contentId.toString()
}
