/*
 * Per-page load record tying a URL to its lazily built Fresco request and FetchState, plus load
 * state, cache result, timing and priority. Loaders read useFullFetch, fill in cacheState and
 * timing, and set state. Visibility and scroll direction drive priority, and stop() cancels by
 * closing the fetcher's data sources.
 */
package loader

import com.facebook.imagepipeline.request.ImageRequest
import app.reader5.QualityDialogHelper

class ComicPicItem(
    var url: String
) {
    val stateHolder: ListenerWrapper by lazy {
        ListenerWrapper()
    }
     val request: ImageRequest? by lazy {
        ImageRequest.fromUri(url)
    }

    var pageSize = 0

    var listener: ResultCallback? = null

    // 2: 命中磁盘缓存, 1: 网络加载
    var cacheState = 0

    var cacheLevel = 0
    var sizeLevel = 0
    var useFullFetch = false
    var cancelToken: QualityDialogHelper? = null
    val fetcher by lazy {
        FetchState(request!!)
    }

    var priority: Int = 1

    private var visibility: ScreenVisibility = ScreenVisibility.INVISIABLE
    private var scrollState: ScrollDirection = ScrollDirection.IDLE

    fun getVisibility(): ScreenVisibility = visibility
    fun setVisibility(value: ScreenVisibility) {
        visibility = value
    }

    fun getScrollState(): ScrollDirection = scrollState
    fun setScrollState(value: ScrollDirection) {
        scrollState = value
    }


    var state: LoadState = LoadState.INIT

   /**
    * Sets STOPPED before it closes sources and notifies; reading fetcher here creates the
    * FetchState if none exists yet.
    */
   fun stop() {
        state = LoadState.STOPPED
        fetcher.imageDataSource?.apply {
            close()
        }
        fetcher.voidDataSource?.close()

        stateHolder.onLoadCancel(url)
        cancelToken?.dialogShown = true
    }

    var startTime: Long = 0L
    var endTime: Long = 0L


}
