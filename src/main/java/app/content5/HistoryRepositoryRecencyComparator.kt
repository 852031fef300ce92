/*
 * Sorts entries with a weight of 10 or more ahead of lighter ones.
 */
package app.content5

class HistoryRepositoryRecencyComparator : Comparator<ReadHistoryModel> {
    override fun compare(o1: ReadHistoryModel?, o2: ReadHistoryModel?): Int {
        return compareValues(o2!!.weight >= 10, o1!!.weight >= 10)
    }
}
