/*
 * Owns the process-wide Realm setup for chat data and runs transactions once that setup is
 * finished. ensureRealm must complete before any Realm access. It initialises Realm, picks and
 * compacts the default configuration, handles database recreation and the recover copy, then marks
 * the helper ready. executeInHandlerThread and executeTransactionAsync both call ensureRealm on a
 * worker thread first, and they skip their transaction when setup did not reach the ready state.
 * The readiness flag, realmState, is shared by all of these paths.
 */
package im.recover

import android.os.Handler
import app.diagnostics2.DebugLog
import androidx.lifecycle.MiscUtils
import app.error.ActionWorker
import app.error.ErrorMessage
import app.executor.NamedHandlerThread
import app.util2.AppHelper
import app.util2.PrefsUtil
import app.util2.SafeExecutor
import handler.WorkerHelper
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.Sort
import app.core2.UserManager
import app.feed.model.DisplayFeedItem
import app.model5.RealmFeedItem
import io.realm.internal.OsSharedRealm
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import mobi.renvitec.common.event.EventReporter
import java.io.File

/**
 * 聊天信息的数据库类
 */
class RealmHelper private constructor() {

    companion object {
        /**
         * Created on the first getInstance call; Kotlin's default lazy is synchronized, so
         * concurrent first calls still get one instance.
         */
        private val instanceLazy = lazy { RealmHelper() }
        @JvmStatic
        fun getInstance(): RealmHelper {
            return instanceLazy.value
        }

        /**
         * The thread starts only when getHandler is first called, and it then serves every
         * transaction posted by executeInHandlerThread.
         */
        private val handlerThreadLazy = lazy {
            val thread = NamedHandlerThread(
                "toon_im",
                "Hook-HandlerThread-mobi/renvitec/im/reposity/RealmHelper\$Companion\$handlerThread\$2"
            )
            thread.start()
            thread
        }
        fun getHandler(): Handler {
            return handlerLazy.value
        }

        private val handlerLazy = lazy {
            Handler(handlerThreadLazy.value.looper)
        }
    }

    private val TAG = "RealmHelper"

    private val dispatcherLazy = lazy { ActionWorker.obtain(ActionWorker.WorkerType.Other) }

    /**
     * Setup state: 0 not started, 1 setup in progress, 2 ready, -1 Realm.init failed; only 2
     * counts as ready.
     */
    private var realmState = 0

    fun ensureRealm() {
        // runBlocking below blocks the caller until setup ends, so a worker thread is required.
        WorkerHelper.requireWorkerThread()
        if (isRealmReady()) {
            return
        }
        // Blocks until the launched setup job joins. The ready check is repeated inside the job
        // because another caller may have finished setup while this one waited.
        runBlocking {
            dispatcherLazy.value.launch {
                if (isRealmReady()) {
                    return@launch
                }
                do {
                    // While another pass is in progress, this polls once a second; continue jumps
                    // to the loop condition, which exits once that pass sets state 2.
                    if (realmState == 1) {
                        delay(1000)
                        continue
                    }
                    try {
                        synchronized(Realm::class.java, {
                            Realm.init(AppHelper.getApplication())
                        })
                    } catch (e: Throwable) {
                        // Init failure is reported only on the first failing attempt. State -1 is
                        // not ready, so every later ensureRealm call retries Realm.init.
                        if (realmState != -1) {
                            EventReporter.EventBuilder("InitRealmError").also {
                                it.put("error_message", e.message)
                                it.broadcast = true
                            }.build()
                            realmState = -1
                        }
                        break
                    }

                    // Marks setup as in progress so that concurrent passes wait in the polling
                    // branch above.
                    realmState = 1
                    try {
                        // A stored realm_name overrides the builder's default file name; a null or
                        // empty value keeps the default.
                        val realmName = PrefsUtil.getString("realm_name")
                        val configuration = if (realmName.isNullOrEmpty()) {
                            createRealmConfiguration().build()
                        } else {
                            val builder = createRealmConfiguration()
                            builder.name(realmName)
                            builder.build()
                        }
                        Realm.setDefaultConfiguration(configuration)
                        // Compacts the file, then opens the default instance once so the schema
                        // version and migration apply before any caller uses it.
                        val compactSuccess = Realm.compactRealm(configuration)
                        Realm.getDefaultInstance().close()

                        // When recreation is flagged, the old database is deleted and the rename
                        // action runs, the same pair used by the error path below.
                        if (PrefsUtil.getBoolean("need_recreate_db")) {
                            SafeExecutor.runSafelyForResult("DeleteOldRealm", DeleteOldRealmAction("recreate"))
                            SafeExecutor.runSafelyForResult("RenameRealm", RenameRealmSuccessAction(this@RealmHelper, "recreate"))
                        }
                        DebugLog.d(TAG) { "ensureRealm success: ${Realm.getDefaultConfiguration()?.path?.let { File(it).length() }}" }
                    } catch (e: Throwable) {
                        ErrorMessage(e, null)
                        EventReporter.EventBuilder("RealmEnsureError").also {
                            it.put("message", e.message)
                            it.broadcast = true
                        }.build()

                        SafeExecutor.runSafelyForResult("DeleteOldRealm", DeleteOldRealmAction("error"))
                        SafeExecutor.runSafelyForResult("RenameRealm", RenameRealmSuccessAction(this@RealmHelper, "error"))
                    }

                    // Hands the current user's recover, if there is one, a lambda that opens the
                    // default Realm.
                    RecoverInstances.getRecoverForCurrentUser()?.tryCopyRecoverToTarget {
                        Realm.getDefaultInstance()
                    }


                    // Ready is set even when the configuration step above threw.
                    realmState = 2
                    break
                } while (realmState != 2)
            }.join()
        }
    }

    fun executeInHandlerThread(transaction: Realm.Transaction) {
        // Not on dispatcherLazy: ensureRealm blocks its caller until setup ends there, on that
        // same single thread.
        WorkerHelper.postSuspend {
            ensureRealm()
            // If setup did not reach the ready state, the transaction is never run.
            if (isRealmReady()) {
                getHandler().post {
                    TransactionRunner(transaction, this@RealmHelper).invoke()
                }
            }
        }
    }

    /**
     * The signed-in user's group conversations (type 6), newest first, as picker rows: id from
     * name, title from contentUrl, image from avatarUrl. The callback runs on the Realm handler
     * thread.
     */
    fun loadGroupConversations(callback: (List<DisplayFeedItem>?) -> Unit) {
        executeInHandlerThread(Realm.Transaction { realm ->
            val conversations = realm.where(RealmFeedItem::class.java)
                .equalTo("type", 6 as Int?)
                .equalTo("deviceUserId", UserManager.getUserId() as Long?)
                .sort("date", Sort.DESCENDING)
                .findAll()
            callback(conversations.map { DisplayFeedItem(it.name, it.contentUrl, it.avatarUrl) })
        })
    }

    /**
     * Runs the transaction on the worker thread itself rather than on the handler thread; use
     * closes the default instance afterward.
     */
    fun executeTransactionAsync(transaction: Realm.Transaction) {
        WorkerHelper.postSuspend {
            SafeExecutor.runSafelyForResult("RealmTransaction") {
                ensureRealm()
                if (isRealmReady()) {
                    Realm.getDefaultInstance().use { it.executeTransaction(transaction) }
                }
            }
        }

    }

    fun isRealmReady(): Boolean {
        return realmState == 2
    }

    fun createRealmConfiguration(): RealmConfiguration.Builder {
        val builder = RealmConfiguration.Builder()
        // Uses schema version 26 with MiscUtils as the migration. The builder is returned unbuilt
        // so that ensureRealm can still set the file name.
        builder.schemaVersion(26L)
        builder.migration(MiscUtils())
        if (IMRecover.compatFileEnabled) {
            builder.compactOnLaunch(object : io.realm.DefaultCompactOnLaunchCallback() {
                override fun shouldCompact(totalBytes: Long, usedBytes: Long): Boolean {
                    // Keeps Realm's default compaction decision and only adds a log line when that
                    // decision is to compact.
                    val result = super.shouldCompact(totalBytes, usedBytes)
                    if (result) {
                        DebugLog.d(TAG) { "compactOnLaunch.shouldCompact($totalBytes, $usedBytes)" }
                    }
                    return result
                }
            })
        }
        return builder
    }

}
