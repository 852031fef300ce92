package app.booklist

/**
 * 协程调用
 */
suspend fun ContentListViewModel.refreshSignalCoroutine() =
    this.refreshSignal.emit(true)
