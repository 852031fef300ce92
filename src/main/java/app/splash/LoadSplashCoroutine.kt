/*
 * Starts the splash load. On an IO coroutine it reads a cached AdResponse from preferences and
 * keeps its item if the image prefetch accepts it. Otherwise it sends a GET to the splash endpoint
 * and leaves delivery to the callback and the loader. A cached item is set into
 * viewModel.loadResult on the main thread, and then handleLoadResult runs. Meanwhile it either
 * reports an unsupported ad config or requests an ad and marks minWaitPassed. After 500 ms it
 * preloads a HomepageStore unless one is already reused.
 */
package app.splash

import android.os.Bundle
import android.text.TextUtils
import app.diagnostics2.EventTimer
import app.net.request.RequestBuilder
import app.util2.PrefsUtil
import ads3.AdRequest2
import ads3.AdService
import callbacks.MultiResultCallback
import com.alibaba.fastjson.JSON
import contribution.aitool.DialogResultCallback
import app.util2.ApiRequests
import handler.WorkerHelper
import home.suggestion.HomepageStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mobi.renvitec.common.event.EventReporter

fun CoroutineScope.loadSplash(viewModel: SplashViewModel) {
    launch(Dispatchers.IO) {
        var adModel: AdResponse.AdItem? = null
        viewModel.itemLoader.run {
            WorkerHelper.requireWorkerThread()
            // The ready flag makes the cache read and request run only on the first call for this
            // loader.
            if (!ready) {
                ready = true

                // 读取本地缓存
                val cache = cacheState
                var cacheString: String
                try {
                    // A null preference becomes an empty string, and a failing read also falls
                    // back to empty. A parse failure leaves cache.splash unchanged.
                    cacheString = PrefsUtil.getString(AuthorSplashKey) ?: ""
                    try {
                        if (!TextUtils.isEmpty(cacheString)) {
                            cache.splash = JSON.parseObject(cacheString, AdResponse::class.java)
                        }
                    } catch (e: Exception) {
                        // 缓存解析失败时忽略
                    }
                } catch (e: Exception) {
                    cacheString = ""
                }
                if (!TextUtils.isEmpty(cacheString) && cacheState.splash?.data != null) {
                    // The cached item is kept only when prefetchImage returns true, so a rejected
                    // item falls through to the network request.
                    adModel = cacheState.splash?.data?.takeIf { SplashItemLoader.prefetchImage(it) }
                }
                // 未取到缓存，发请求
                if (adModel == null) {
                    val callback = MultiResultCallback(this, 4)
                    val bundle = Bundle().apply { putString("vendor", "content") }
                    // The timer measures request duration under SplashAdDurationTrack, with the
                    // bundle as its parameters.
                    var timer = EventTimer("SplashAdDurationTrack", bundle, 100L)
                    timer.start()

                    // query
                    val request = RequestBuilder
                        .Options()
                        .execute("GET", "/api/splash/index", AdResponse::class.java)
                    request.successListener = RequestBuilder.ItemListener { response ->
                        // The response goes to the loader; the request's duration is reported
                        // as a success.
                        callback.onResponse(response, 0, null)
                        bundle.putBoolean("is_success", true)
                        timer.stop()
                    }
                    // The response listener gets the same callback, bundle and timer, tagged with
                    // index 1 where the success path uses 0.
                    @Suppress("UNCHECKED_CAST")
                    request.responseListener =
                        DialogResultCallback(callback, bundle, timer, 1) as ApiRequests.ResponseListener<AdResponse>

                    val loader = this@run
                    // loadSplashItem runs in SplashItemLoader.logType's scope, so this coroutine
                    // does not wait for the network and adModel stays null.
                    SplashItemLoader.logType.launch { loader.loadSplashItem() } // splash request
                }
            }
        }

        val item = adModel
        // Without a cached item nothing is posted here, since the network path reports through the
        // callback.
        item ?: return@launch

        // loadResult is set and handleLoadResult is called on the main dispatcher.
        launch(Dispatchers.Main) { // main dispatcher
            viewModel.loadResult.run {
                this.item = item
            }
            viewModel.handleLoadResult()
        }
    }

    // This check runs right after the IO coroutine is launched and does not wait for it.
    if (!AdService.instance().isSupported(viewModel.adConfig)) {
        val event = EventReporter.Event("AdLoadBlock")
        event.put("pId", viewModel.adConfig.key)
        event.put("show_position", viewModel.adConfig.label)
        event.send()
        app.diagnostics2.DebugLog.i(viewModel.logTag) { "can not show splash ad" }
    } else {
        val params = AdRequest2()
        params.scene = "open"
        AdService.instance().requestAd(viewModel.adConfig, params)
        // Setting minWaitPassed here makes startWaiting add the extra wait after the minimum wait.
        viewModel.waitTimer.minWaitPassed = true
    }

    // 预加载接口数据
    launch {
        delay(500)
        if (!HomepageStore.reused) {
            // Setting reused before refreshAll stops a second call from building another store.
            HomepageStore.reused = true
            // The preloaded store is left in cached for the home page's HomepageStoreHolder.
            val store = HomepageStore(null)
            store.refreshAll()
            HomepageStore.cached = store
        }
    }
}
