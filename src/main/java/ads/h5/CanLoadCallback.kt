/*
 * Continues an H5 ad load once the caller learns whether loading is allowed. A refusal goes
 * straight to the listener. Otherwise a LoadResultCallback is installed as the loader's onResult,
 * and later outcomes (success, failure, timeout or invalid view) are delivered through that field.
 * On the main thread the view is attached, the state is set to Loading and loadAd starts with a
 * RemoveViewCallback, while a separate coroutine waits timeoutMs and fails the load only if it is
 * still Loading.
 */
package ads.h5

import pelvavex.AdState
import ads3.ToonAdError
import handler.WorkerHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CanLoadCallback(
    private val listener: Function1<H5AdLoadResult?, Unit>?,
    private val loader: H5AdLoader,
    private val url: String,
    private val startTick: Long
) : Function1<Boolean, Unit> {
    override fun invoke(canLoad: Boolean) {
        if (canLoad) {
            app.diagnostics2.DebugLog.i("H5AdLoader", LoadWaitLog(url, startTick))
            // Taken after the wait log, so the measured load time leaves out the time spent
            // waiting for permission.
            val loadStartTick = System.currentTimeMillis()

            loader.onResult = LoadResultCallback(
                loader,
                loadStartTick,
                listener,
                url
            )

            GlobalScope.launch(Dispatchers.Main) {
                val adView = loader.view
                if (adView != null && adView.isValid()) {
                    // The timer starts before the state becomes Loading, but its check is posted
                    // back to the main thread after the delay, so it reads the state set further
                    // down in this block.
                    launch(Dispatchers.Default) {
                        delay(loader.timeoutMs)
                        launch(Dispatchers.Main) {
                            // Any other state means RemoveViewCallback already settled the load,
                            // so no timeout is reported.
                            if (loader.state == AdState.Loading) {
                                app.diagnostics2.DebugLog.d("H5AdLoader") { "onTimeout" }
                                loader.state = AdState.LoadFailed
                                loader.onResult?.invoke(
                                    H5AdLoadResult(
                                        null,
                                        ToonAdError("timeout")
                                    ).apply {
                                        loadTimeMs = loader.timeoutMs
                                    }
                                )
                                WorkerHelper.runOnMainThread(DestroyBlock(loader))
                            }

                            // This runs whether or not the timeout fired, recording timeoutMs in
                            // the pool each time.
                            H5AdViewPool.recordShowTime(loader.timeoutMs)
                        }
                    }

                    loader.attachView(adView.view)
                    // Set before loadAd so both the timeout check and RemoveViewCallback see
                    // Loading.
                    loader.state = AdState.Loading
                    adView.loadAd(url, RemoveViewCallback(loader))

                } else {
                    WorkerHelper.runOnMainThread(DestroyBlock(loader))

                    loader.onResult?.invoke(
                        H5AdLoadResult(
                            null,
                            ToonAdError("invalid ad view")
                        ).apply {
                            loadTimeMs = 1
                        }
                    )
                }
            }
        } else {
            // A refusal comes before any onResult is installed, so it reports to the listener
            // directly with a load time of 1.
            listener?.invoke(
                H5AdLoadResult(
                    null,
                    ToonAdError("can not load")
                ).apply {
                    loadTimeMs = 1
                }
            )
        }
    }
}
