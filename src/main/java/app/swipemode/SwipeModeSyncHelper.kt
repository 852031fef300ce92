/*
 * initialize runs once on a worker. With a stored mode it may only resync. A new install without a
 * stored remote mode suspends on a POST whose two listeners resume it, and other installs default
 * to 1. updateSwipeMode stores a user choice and pushes it through syncToServer, and both writers
 * of the mode lock this object.
 */
package app.swipemode

import handler.WorkerHelper
import app.net.request.RequestBuilder
import app.util2.AbilityConfig
import app.util2.ConditionalSelector
import app.util2.LanguageManager
import app.util2.PrefsUtil
import app.util2.VersionUtil
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.suspendCoroutine

/**
 * Keeps the novel reader's page-turn mode in sync between local preferences and the server.
 */
object SwipeModeSyncHelper {
    /**
     * Guards initialize so its body is posted at most once per process.
     */
    private val initialized = AtomicBoolean(false)
    private val horizonNovelEnabled = AbilityConfig.isEnabled("horizon_novel", null, listOf("cn"))

    // 0: not set yet, 1: in-page, 2: horizontal
    @Volatile
    var horizontalSwipeMode = PrefsUtil.getInt("SP_KEY_NovelSwipeMode", 0)
        private set
    /**
     * Last mode known from the server, mirrored in prefs. The fetch in initialize sets it to the
     * fetched value.
     */
    var remoteHorizontalSwipeMode: Int = PrefsUtil.getInt("SP_KEY_NovelSwipeRemoteMode", 0)

    /**
     * Always false for Arabic. Otherwise, e.g., mode 0 with a new install and horizon_novel on
     * gives true.
     */
    val isLocalHorizontal: Boolean
        get() = !LanguageManager.isArabicCurrent()
            && (horizontalSwipeMode == 2 || (newInstall && horizonNovelEnabled))

    // 标志是否是首次安装
    var newInstall = VersionUtil.isFirstInstall() && horizontalSwipeMode == 0

    fun initialize() {
        // compareAndSet lets only the first caller, on any thread, post the work.
        if (!initialized.compareAndSet(false, true)) return
        WorkerHelper.postSuspend {
            // With a stored choice nothing is fetched. The mode is re-sent only if a sync is
            // pending or the old-version resync has not yet run.
            if (horizontalSwipeMode != 0) {
                if (PrefsUtil.contains("SP_KEY_NovelSwipeModel_Sync_Pending")) {
                    syncToServer()
                } else {
                    // Users coming from versions before 3.03.00 get the mode synced once more
                    (VersionUtil.getVersionInfo()["last_version"] as? String)?.let { last ->
                        if (last < "3.03.00" && !PrefsUtil.contains("SP_KEY_NovelSwipeModel_BUG_FIX")) {
                            // Versions compare as strings, e.g. "3.02.10" < "3.03.00" holds. The
                            // flag written below keeps this resync to one run.
                            val logMessage = { "fixSyncBugForOldVersions for lastVersion($last)" }
                            syncToServer()
                            PrefsUtil.putBoolean("SP_KEY_NovelSwipeModel_BUG_FIX", true)
                        }
                    }
                }
                return@postSuspend
            }

            var remoteMode: Int
            if (newInstall) {
                // Fetches only if no remote mode was ever stored. A fetch that returned 0 still
                // stores 0, so it is not retried.
                if (!PrefsUtil.contains("SP_KEY_NovelSwipeRemoteMode")) {
                    val requestMessage = { "getRemoteMode" }
                    // Suspends until one of the two listeners resumes with the server mode or with
                    // 0.
                    val value = suspendCoroutine<Int> { cont ->
                        val innerKey = "/api/v2/passport/users/pageTurnMode"
                        val builder = RequestBuilder.Options()
                        builder.withParam("type", 1)
                        builder.cacheTimeout = -1L
                        val request = builder.execute("POST", innerKey, PageTurnModeResponse::class.java)
                        request.successListener = RemoteModeCallback<PageTurnModeResponse>(cont)
                        request.responseListener = RemoteModeErrorCallback<PageTurnModeResponse>(cont)
                    }
                    synchronized(this@SwipeModeSyncHelper) {
                        // A mode the user picked while the request was pending is kept.
                        if (horizontalSwipeMode == 0) {
                            horizontalSwipeMode = value
                            remoteHorizontalSwipeMode = horizontalSwipeMode
                            // A fetched 0 leaves newInstall true, so isLocalHorizontal can still
                            // fall back to horizon_novel.
                            if (horizontalSwipeMode != 0) {
                                newInstall = false
                            }
                        }
                    }
                    remoteMode = 1
                } else {
                    val logMessage = { "getRemoteMode called before, not invoke again" }
                    remoteMode = 0
                }
            } else {
                // Existing installs with no stored mode default to in-page and persist it. The
                // remote copy is written back unchanged.
                horizontalSwipeMode = 1
                remoteMode = 1
            }

            if (remoteMode != 0) {
                PrefsUtil.putInt("SP_KEY_NovelSwipeMode", horizontalSwipeMode)
                PrefsUtil.putInt("SP_KEY_NovelSwipeRemoteMode", remoteHorizontalSwipeMode)
            }
        }
    }

    fun syncToServer() {
        // Each call takes the next number and hands it, together with the mode, to SyncCallback.
        val currentCount = pendingSyncCount.incrementAndGet()
        // Marks a sync as pending until the server has confirmed it
        PrefsUtil.putInt("SP_KEY_NovelSwipeModel_Sync_Pending", 1)

        // The sent mode is derived from isLocalHorizontal, not from the stored value.
        val mode = ConditionalSelector.select(isLocalHorizontal, 2, 1)
        val logMessage = { "syncToServer $mode" }
        val url = "/api/v2/passport/users/pageTurnMode"
        val builder = RequestBuilder.Options()
        builder.withParam("type", 2)
        builder.withParam("mode", mode)
        builder.cacheTimeout = -1L
        builder.execute("POST", url, PageTurnModeResponse::class.java).successListener =
            SyncCallback(currentCount, mode)
    }

    fun updateSwipeMode(isHorizontal: Boolean, updateRemote: Boolean) {
        // Cleared first so that isLocalHorizontal, which the sync below uses, reflects only the
        // new mode.
        newInstall = false
        val mode = ConditionalSelector.select(isHorizontal, 2, 1)
        synchronized(this) { horizontalSwipeMode = mode }
        PrefsUtil.putInt("SP_KEY_NovelSwipeMode", horizontalSwipeMode)
        val logMessage = { "updateSwipeMode: spHorizontalSwipeMode($horizontalSwipeMode), localHorizontalSwipeMode($isLocalHorizontal), isHorizontal($isHorizontal), isNewInstall($newInstall)" }
        // updateRemote only affects the local remote copy, and the server sync runs in every case.
        if (updateRemote) {
            remoteHorizontalSwipeMode = horizontalSwipeMode
            PrefsUtil.putInt("SP_KEY_NovelSwipeRemoteMode", remoteHorizontalSwipeMode)
        }
        syncToServer()
    }

    /**
     * Counts syncToServer calls in this process, starting at 0.
     */
    @JvmField
    val pendingSyncCount: AtomicInteger = AtomicInteger(0)
}
