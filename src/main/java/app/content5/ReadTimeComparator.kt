package app.content5

class ReadTimeComparator<T>(val delegate: Comparator<T>) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        var result = delegate.compare(o1, o2)
        // Ties are broken by the most recently read first.
        if (result == 0) {
            // On a tie, both items must be ReadHistoryModel or the cast throws.
            val model1 = o2 as ReadHistoryModel
            result = compareValues(model1.lastReadTime, (o1 as ReadHistoryModel).lastReadTime)
        }
        return result
    }
}
