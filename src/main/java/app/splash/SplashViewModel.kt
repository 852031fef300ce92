/*
 * Holds the splash screen's state and chooses between showing a result and leaving for the main
 * page. handleLoadResult posts the shared loadResult once an ad or item is ready. Otherwise it
 * picks a cached item on an IO coroutine, then posts it or opens the main page on the main thread.
 * tryOpenMainPage uses isMainPageOpened so that mainPageOpenedLiveData receives true once,
 * cancelling the countdown job kept by startCountDown. On clearing, any unsaved current item is
 * appended to the cache and the cache is saved.
 */
package app.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.diagnostics2.DebugLog
import androidx.lifecycle.viewModelScope
import handler.WorkerHelper
import app.splash.AdResponse.AdItem
import app.util2.AppHelper
import app.util2.ConfigUtil
import ads3.AdPosition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Prefs key of the stored author work splash; the binder removes it once the author card is shown.
 */
internal const val AuthorSplashKey = "author_new_work_splash_data"

class SplashViewModel : ViewModel() {
    inner class SplashTimer {
        /**
         * Both waits are read from config once, when the view model creates its waitTimer, and
         * fall back to 1000 ms each.
         */
        val minWaitMillis: Long =
            ConfigUtil.getIntOrDefault(AppHelper.getApplication(), "ad_setting.splash_min_wait", 1000).toLong()
        val exWaitMillis: Long =
            ConfigUtil.getIntOrDefault(AppHelper.getApplication(), "ad_setting.splash_ex_wait", 1000).toLong()

        /**
         * Property initializers above run first, so the keys are registered after their values
         * were already read.
         */
        init {
            ConfigUtil.addConfigKey("ad_setting.splash_min_wait")
            ConfigUtil.addConfigKey("ad_setting.splash_ex_wait")
        }

        /**
         * Holds the wait coroutine started by waitingStart; it is separate from the view model's
         * own timeoutJob, which tryOpenMainPage cancels.
         */
        var timeoutJob: Job? = null

        var minWaitPassed: Boolean = false

    }

    /**
     * Both fields are filled in place and the same instance is posted, so every observer sees one
     * shared object.
     */
    class SplashResult {
        var item: AdItem? = null
        var adLoaded: Boolean? = null
    }

    val logTag = "SplashViewModel"
    var isMainPageOpened = false
    val waitTimer = SplashTimer()
    var currentIndex: Int = -1

    val mainPageOpenedLiveData = MutableLiveData<Boolean>()
    val mainPageOpenedData: LiveData<Boolean> = mainPageOpenedLiveData

    val countdownLiveData = MutableLiveData<Int?>()
    val countdownData: LiveData<Int?> = countdownLiveData

    val itemLoader = SplashItemLoader()

    val loadResult = SplashResult()
    val loadResultLiveData = MutableLiveData<SplashResult>()
    val loadResultData: LiveData<SplashResult> = loadResultLiveData

    val adConfig = AdPosition.SPLASH

    /**
     * The countdown coroutine; startCountDown replaces it and tryOpenMainPage cancels it.
     */
    var timeoutJob: Job? = null

    /**
     * viewModelScope is cancelled when the view model is cleared, so the cache writes are launched
     * on SplashItemLoader.logType instead.
     */
    override fun onCleared() {
        itemLoader.apply {
            currentItem?.let {
                TrySaveLog(it)
                SplashItemLoader.logType.launch {
                    SplashItemLoader.appendCache(it)
                }
                currentItem = null
            }
        }
        SplashItemLoader.logType.launch {
            SaveCacheCoroutine()
        }
    }

    fun handleLoadResult() {
        if (isMainPageOpened) {
            return
        }

        log("handleLoadResult")

        // A posted value means the result was already delivered; posting it again would run the
        // binder a second time.
        if (loadResultLiveData.value != null) {
            LoaderResultValueIsSetLog
            return
        }

        // An ad takes precedence over an item, matching the binder's order.
        if (loadResult.adLoaded == true) {
            log("splash ad loaded")
            loadResultLiveData.value = loadResult
        } else if (loadResult.item != null) {
            log("splash config item loaded(author work)")
            loadResultLiveData.value = loadResult
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                val item = itemLoader.run {
                    // The lookup prefetches images, so it is kept on a worker thread.
                    WorkerHelper.requireWorkerThread()
                    val current = currentItem?.data
                    // The current item is used only if its image prefetches. It is then consumed,
                    // its shown count is raised (for example 2 to 3) and a cache save is queued.
                    if (current != null && SplashItemLoader.prefetchImage(current)) {
                        current.shown++
                        currentItem = null
                        WorkerHelper.postSuspend { SaveCacheCoroutine() }
                        current
                    } else {
                        // Otherwise the pending item from loadSplashItem is used and still counts
                        // a show; the result is null when none was found.
                        val pending = pendingItem
                        pending?.data?.apply { shown++ }
                        pending?.data
                    }
                }
                LoadedItemLog(item)
                // deliver the item (or open the main page) on the main thread
                launch(Dispatchers.Main) {
                    // A null item means there is nothing to show, so the main page opens instead.
                    if (item != null) {
                        UpdateSplashItemLog(item)
                        loadResult.item = item
                        log("splash config item loaded after no available item")
                        loadResultLiveData.value = loadResult
                    } else {
                        tryOpenMainPage()
                    }
                }
            }
        }

    }

    /** Starts the loads: the splash item request and the splash ad. */
    fun loadSplash() {
        viewModelScope.loadSplash(this)
    }

    /** The minimum (and extra) wait, then the load result is handled; queryAdResult may end it early. */
    fun waitingStart() {
        waitTimer.timeoutJob = viewModelScope.launch {
            startWaiting(waitTimer)
        }
    }

    /** Opens the main page if no load result has come after twice the full wait. */
    fun showSplashWhenWaiting() {
        viewModelScope.launch {
            safeSkipBeforeShowAd(waitTimer)
        }
    }

    /** Counts down from duration seconds, then opens the main page. */
    fun startCountDown(duration: Int) {
        // Cancels any earlier countdown so that only one runs.
        timeoutJob?.cancel()
        timeoutJob = viewModelScope.launch {
            countDown(duration)
        }
    }

    fun log(message: String) {
        DebugLog.i(logTag, MessageLog(message))
    }

    fun tryOpenMainPage() {
        TryOpenMainPageLog()

        // Only the first call cancels the countdown and posts true; later calls only log.
        if (!isMainPageOpened) {
            timeoutJob?.cancel()
            timeoutJob = null
            if (!isMainPageOpened) {
                OpenMainPageLog
                mainPageOpenedLiveData.value = true
            }
            isMainPageOpened = true
        }
    }


    private class MessageLog(private val msg: String) : () -> String {
        override fun invoke() = msg
    }

    private class LoadedItemLog(private val splashItem: AdItem?) : () -> String {
        override fun invoke(): String {
            return "getLoadedSplashItem -> ${splashItem?.imageUrl}"
        }
    }

    private inner class TryOpenMainPageLog : () -> String {
        override fun invoke(): String {
            return "tryOpenMainPage: $isMainPageOpened"
        }
    }

    private object LoaderResultValueIsSetLog : () -> String {
        override fun invoke(): String {
            return "splashLoaderResultLiveData.value is set, loader completed"
        }
    }
}
