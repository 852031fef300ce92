package app.cache

/** Canceler for an in-flight write. */
internal interface Canceler {
    /**
     * Called at most once per CacheWritingSource, as its closed flag guards it.
     */
    fun cancel()
}
