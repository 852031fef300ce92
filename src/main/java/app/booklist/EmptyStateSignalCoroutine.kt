package app.booklist

/**
 * 协程调用
 */
suspend fun ContentListViewModel.emptyStateSignalCoroutine() =
    this.emptyStateSignal.emit(true)
