package paging

/** A list adapter that paged loading fills page by page: each page is appended, a reload resets. */
interface ItemAppender<T> {
    fun appendItems(list: List<T>?)

    fun reset()
}
