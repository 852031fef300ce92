package app.splash

import android.os.Bundle
import android.text.TextUtils
import app.diagnostics2.EventTimer
import app.net.request.RequestBuilder
import app.util2.PrefsUtil
import ads3.AdLoadParams
import ads3.AdService
import callbacks.MultiResultCallback
import com.alibaba.fastjson.JSON
import contribution.aitool.DialogResultCallback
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
            // Must be off the main thread; this block runs on Dispatchers.IO.
            WorkerHelper.checkOnWorker()
            // The ready flag is set before any work, so the cache read and request run once per
            // loader.
            if (!ready) {
                ready = true

                // 读取本地缓存
                val cache = cacheState
                var cacheString: String
                try {
                    cacheString = PrefsUtil.getSharedPreferencesString("author_new_work_splash_data")
                    try {
                        if (!TextUtils.isEmpty(cacheString)) {
                            cache.splash = JSON.parseObject(cacheString, AdResponse::class.java)
                        }
                    } catch (e: Exception) {
                        // 缓存解析失败时忽略
                    }
                } catch (e: Exception) {
                    // A failed read counts as no cache, so the check below is skipped.
                    cacheString = ""
                }
                // The cache is used only if the raw string is non-empty and the parsed item passes
                // isValid.
                if (!TextUtils.isEmpty(cacheString) && cacheState.splash?.data != null) {
                    adModel = cacheState.splash?.data?.takeIf { SplashItemLoader.isValid(it) }
                }
                // 未取到缓存，发请求
                if (adModel == null) {
                    val callback = MultiResultCallback(this, 4)
                    val bundle = Bundle().apply { putString("vendor", "content") }
                    var timer = EventTimer("SplashAdDurationTrack", bundle, 100L)
                    timer.start()

                    // query
                    val request = RequestBuilder
                        .Options()
                        .execute("GET", "/api/splash/index", AdResponse::class.java)
                    request.successListener = LoginHostActivity(callback, bundle, timer)
                    request.responseListener = DialogResultCallback(callback, bundle, timer, 1)

                    SplashItemLoader.logType.submit(CategoryPickerDialog(this@run)) // splash request
                }
            }
        }

        val item = adModel
        // Only a valid cached item is delivered from here; otherwise this coroutine ends.
        item ?: return@launch

        // Switch to Main before setting and handling the view model's load result.
        launch(Dispatchers.Main) { // main dispatcher
            viewModel.loadResult.run {
                splashItem = item
            }
            viewModel.handleLoadResult()
        }
    }

    // This runs immediately, alongside the IO coroutine, not after it.
    AdService.instance().prepare(viewModel.adRequest, null)
    if (!AdService.instance().canShow(viewModel.adRequest)) {
        val event = EventReporter.Event("AdLoadBlock")
        event.put("pId", viewModel.adRequest.placementId)
        event.put("show_position", viewModel.adRequest.showPosition)
        event.send()
        app.diagnostics2.DebugLog.i(viewModel.tag) { "can not show splash ad" }
    } else {
        val params = AdLoadParams()
        params.source = "open"
        AdService.instance().load(viewModel.adRequest, params)
        // Marks that an ad load started, which lets startWaiting add the extra wait.
        viewModel.splashTimer.minWaitPassed = true
    }

    // 预加载接口数据
    launch {
        // The homepage preload waits 500 ms; the started flag limits it to one store.
        delay(500)
        if (!HomepageStore.started) {
            HomepageStore.started = true
            val store = HomepageStore(null)
            store.preload = true
            store.load()
            HomepageStore.instance = store
        }
    }
}
