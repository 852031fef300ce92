/*
 * Orders history entries by the wrapped comparator and breaks its ties by putting entries whose
 * content model has isUpdate true first; null arguments throw.
 */
package app.content5

class HistoryRepositoryFallbackComparator(private val fallback: Comparator<ReadHistoryModel>)
    : Comparator<ReadHistoryModel> {

    override fun compare(o1: ReadHistoryModel?, o2: ReadHistoryModel?): Int {
        return fallback.compare(o1, o2).takeIf { it != 0 } ?:
        compareValues(
            o2!!.contentModel?.isUpdate.let { it != null && true == it },
            o1!!.contentModel?.isUpdate.let { it != null && true == it }
        )
    }
}
