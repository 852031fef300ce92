/*
 * Base for one ad platform: it runs that platform's one-time SDK initialisation and turns an ad
 * config bean into an ad through per-type load hooks. Callers go through requestInit, which queues
 * their ready and fail callbacks and, only when flag is still 0, sets it to 1 and calls the
 * subclass's doInit. The subclass, or pollCheckInit, then calls notifyInitSuccess or
 * notifyInitFailed. Those post to the main thread, set flag to 2 or 3, run the matching queue, and
 * clear both queues and the task keys. getAppId picks the app id from the caller's value or the
 * manifest meta-data.
 */
package pelvavex

import android.content.Context
import android.content.pm.PackageManager
import ad.monitor.AdInitTracker
import ads3.ToonAdError as AdError
import handler.MainThread
import app.timing.StepTimer
import app.util2.ActivityTracker
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.ProcessUtil
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 广告源供应商，负责初始化，以及 加载广告位。
 */
@Suppress("PropertyName")
abstract class AdSupplier(val adPlatform: String) {

    val className: String = javaClass.simpleName
    // 初始化状态：0 未初始化，1 初始化中，2 成功，3 失败
    val flag: AtomicInteger = AtomicInteger(0)
    /**
     * Holds the last appId passed to requestInit. Every call overwrites it, even with null, and
     * getAppId prefers it over metaAppId unless it is empty.
     */
    var customAppId: String? = null
    /**
     * Keys whose onReady is already queued, so a repeated key adds no second callback until the
     * queues are cleared.
     */
    private val taskKeys: MutableList<String> = mutableListOf()
    private val pendingInitListeners = mutableListOf<() -> Unit>()
    private val pendingFailListeners = mutableListOf<() -> Unit>()

    // appId 写在 manifest 的 meta-data 里，key的格式：toon.${adPlatform}.appid
    val metaAppId: String? by lazy {
        // For example, adPlatform "Foo" gives the key toon.foo.appid.
        val key = "toon.${adPlatform.lowercase(Locale.ROOT)}.appid"
        val context = AppHelper.app()
        val ai = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)

        // A missing meta-data bundle, a missing key or an empty value all give null. Any other
        // value, such as a number, is turned into its string form.
        ai.metaData?.get(key)?.toString()?.takeIf { it.isNotEmpty() }
    }

    /**
     * Read once at construction. Only a config value of exactly 1 makes getAppId prefer the
     * manifest id over customAppId.
     */
    protected val useLocalAppId: Boolean =
        ConfigUtil.getInt(AppHelper.app(), "ad_setting.use_local_appid_${adPlatform.lowercase(Locale.ROOT)}") == 1

    private val adExpireSeconds = 14400

    /**
     * Per-platform config value that falls back to extras(), which is 14400 unless a subclass
     * overrides it.
     */
    protected val adExpireTime by lazy {
        ConfigUtil.getIntOrDefault(AppHelper.app(), "ad_setting.ad_expired_${adPlatform.lowercase(Locale.ROOT)}", extras()).toLong()
    }

    /**
     * Read fresh on each access: the current activity when one is tracked, otherwise the
     * application.
     */
    val context: Context get() {
        return ActivityTracker.instance.getCurrentActivity() ?: AppHelper.app()
    }

    /**
     * 初始化 + 启动广告
     *
     * @param appId 如果需要更换appid，则外部可以传进来
     * @param taskKey 相同的 taskKey 已在等待初始化时，不再重复加入 onReady
     * @param onFail  初始化失败，执行onFail
     * @param onReady 需要 等待该广告源初始化成功之后，再执行
     */
    fun requestInit(appId: String?, taskKey: String?, onFail: (() -> Unit)?, onReady: () -> Unit) {
        customAppId = appId
        // Already ready, so onReady runs at once without being queued. isReady may be overridden
        // to report readiness before flag is 2; in that case the success path is run so flag
        // becomes 2 and any queued callbacks fire.
        if (isReady()) {
            onReady()
            if (flag.get() != 2) {
                notifyInitSuccess()
            }
            return
        }
        // After a failure, onFail is called at once, and nothing is queued or initialised.
        if (flag.get() == 3) {
            onFail?.invoke()
            return
        }

        // Without a task key, every call queues its onReady. With a key already pending, the call
        // queues nothing.
        if (taskKey == null) {
            pendingInitListeners += onReady
        } else if (taskKeys.contains(taskKey)) {
            PendingTaskLog(taskKey)
        } else {
            taskKeys += taskKey
            pendingInitListeners += onReady
        }

        // Fail callbacks are queued whatever the task key, so a duplicated key still adds its
        // onFail.
        onFail?.run {
            pendingFailListeners += this
        }

        val application = AppHelper.app()
        // Outside the main process, init fails after the callbacks were queued, so the onFail just
        // added is run by notifyInitFailed.
        if (!ProcessUtil.isMainProcess(application)) {
            notifyInitFailed(AdError("not main process"))
            return
        }

        // Only a call that finds state 0 goes on to doInit. Later calls just leave their callbacks
        // in the queues.
        if (flag.get() != 0) {
            AlreadyInitLog(this)
            return
        }

        // The state is set to 1 before doInit, so a requestInit made from inside doInit stops at
        // the check above.
        flag.set(1)
        doInit()
        val tracker = dgRecorder
        // compareAndSet starts the duration timer only once per tracker, and only when init
        // reporting is enabled.
        if (tracker != null && AdInitTracker.reportInitEnabled && tracker.started.compareAndSet(false, true)) {
            tracker.durationTrack.start()
        }
        logger.start()
    }

    fun getAppId(): String? {
        // With useLocalAppId set, a non-empty manifest id wins over customAppId and is returned
        // without logging.
        if (useLocalAppId && !metaAppId.isNullOrEmpty()) {
            return metaAppId
        }
        // Otherwise a null or empty customAppId falls back to the manifest id, which may itself be
        // null.
        val appId = customAppId?.takeIf { it.isNotEmpty() } ?: metaAppId
        if (appId != null) {
            AppIdLog(appId, this)
        }
        return appId
    }

    fun pollCheckInit(timeout: Long = 10000L) {
        GlobalScope.launch(Dispatchers.Main) {
            // The default 10000 ms gives 20 checks, 500 ms apart. Integer division drops any
            // remainder, so 1200 gives 2 checks.
            PollCheckInit(timeout / 500L, 500L, this@AdSupplier).poll()
        }
    }

    fun notifyInitSuccess() {
        // The flag is set before the callbacks run. A requestInit made from one of them therefore
        // sees state 2 and runs its onReady at once.
        MainThread.mainHandler.post {
            flag.set(2)
            pendingInitListeners.forEach {
                it.invoke()
            }
            pendingInitListeners.clear()
            // Clearing both queues and the keys means each queued callback runs at most once.
            pendingFailListeners.clear()
            taskKeys.clear()
        }
    }

    fun notifyInitFailed(adError: AdError) {
        InitFailedLog(adError)
        logger.stop()
        // Fail callbacks run with flag already at 3, so a requestInit from inside one of them gets
        // its onFail called at once.
        MainThread.mainHandler.post {
            flag.set(3)
            pendingFailListeners.forEach {
                it.invoke()
            }
            pendingInitListeners.clear()
            pendingFailListeners.clear()
            taskKeys.clear()
        }
    }

    protected open fun getSourceName(): String? = null

    open fun extras(): Int = adExpireSeconds

    open fun matchesKey(key: String): Boolean {
        // Case-insensitive substring test, so key "MyFooSlot" matches platform "foo".
        return key.lowercase().contains(adPlatform.lowercase())
    }

    fun resolvePlaceId(bean: AdBean): BaseAd2<*>? {
        // A null or unknown vendor type gives null, as does a type whose hook the subclass leaves
        // at its default. video_banner shares the banner loader.
        val adType = bean.vendor.type ?: return null

        return when (adType) {
            "banner" -> loadBanner(bean)

            "interstitial" -> loadInterstitial(bean)

            "reward" -> loadReward(bean)

            "splash" -> loadSplash(bean)

            "native" -> loadNative(bean)

            "video_banner" -> loadBanner(bean)

            else -> null
        }
    }

    protected open fun loadNative(bean: AdBean): BaseAd2<*>? = null
    protected open fun loadSplash(bean: AdBean): BaseAd2<*>? = null

    protected open fun loadBanner(bean: AdBean): BaseAd2<*>? = null

    protected open fun loadReward(bean: AdBean): BaseAd2<*>? = null

    protected open fun loadInterstitial(bean: AdBean): BaseAd2<*>? = null

    abstract fun isUsable(): Boolean

    open fun isInitEnabled() = true

    private val logger by lazy { StepTimer(className) }

    /**
     * Created on first use, and only when isInitEnabled is true. requestInit uses it to time
     * initialisation.
     */
    val dgRecorder: AdInitTracker? by lazy {
        if (isInitEnabled()) {
            AdInitTracker(adPlatform)
        } else {
            null
        }
    }

    abstract fun doInit()

    /**
     * Subclasses may override this to report readiness from their SDK. requestInit and
     * PollCheckInit both rely on this check.
     */
    open fun isReady(): Boolean {
        return flag.get() == 2
    }
}
