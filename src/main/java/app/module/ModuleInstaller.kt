/*
 * Queues batches of on-demand module names, starts each batch through Play Core's
 * SplitInstallManager, and notifies the callbacks registered for each module when a batch fails
 * for good. The object's initializer wires the parts together: triggers held by TriggerManager
 * fire, resultCallback queries the active sessions, and their module names go to
 * ListDispatchAction. Modules saved in preferences come back as one-module jobs at the back of
 * pendingJobs, and pollNewJob takes jobs from the front. InstallTracker reports state 1 on
 * request, 4 on failure and 8 on cancel, while InstallTimeRecorder stores install timestamps.
 */
package app.module

import app.buffer.CollectionUtils2
import app.util2.ActivityTracker
import app.util2.AppHelper
import app.util2.ConditionalSelector
import app.util2.PrefsUtil
import android.os.Bundle
import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.toon.novel.ease.R
import handler.WorkerHelper
import mobi.renvitec.common.event.EventReporter
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

/**
 * 按需模块安装管理：维护等待队列、安装回调以及触发器
 */
object ModuleInstaller {

    /**
     * 安装状态监听器，监听模块安装的状态变化
     */
    internal val stateListener: SplitInstallStateUpdatedListener = SplitInstallStateListener

    /**
     * 安装请求监听器列表，用于在模块安装成功或失败时通知调用者
     */
    internal val moduleCallbacks = mutableMapOf<String, MutableList<ModuleInstallCallback>>()

    /**
     * 待处理的模块安装任务队列
     */
    internal val pendingJobs = LinkedList<RetryMonitor>()

    /**
     * 正在安装中的模块列表
     */
    private val waitingFeatures = WaitingFeatureList()

    /**
     * 触发策略管理器，用于管理和安排模块安装的触发策略
     */
    private var triggerManager = TriggerManager()

    /**
     * 安装跟踪器，用于跟踪模块安装的状态和统计信息
     */
    internal val tracker = InstallTracker()

    // SplitInstallManager 实例
    internal var splitInstallManager: SplitInstallManager = SplitInstallManagerFactory.create(AppHelper.getContext())

    // 在初始化方法中注册 listener
    init {
        // 触发器触发后重新查询当前的安装会话
        triggerManager.resultCallback = { _: Boolean ->
            ReactorLog
            // The modules of the sessions still active are requested again; with none, the next
            // waiting job starts.
            splitInstallManager.sessionStates.addOnCompleteListener { task ->
                ListDispatchAction(if (task.isSuccessful) task.result.flatMap { it.moduleNames() } else null)
            }
            Unit
        }

        // 添加默认的触发策略，包括立即触发和仅在前台触发两种策略
        for (trigger in triggerManager.defaultTriggers) {
            triggerManager.activeTriggers.add(trigger)
            // Passing triggerManager as the callback means that any default trigger that fires
            // runs TriggerManager.invoke, which ends in the resultCallback set above.
            trigger.activate(AppHelper.getContext(), triggerManager)
        }

        // 恢复上次保存的等待安装模块
        try {
            // The saved value is read as a JSON array of module names; when the key is absent, the
            // null check skips parsing.
            val saved = PrefsUtil.getString("SAVED_WAITING_FEATURES")
            SavedFeaturesLog(saved)
            if (saved != null) {
                waitingFeatures.addAll(JSON.parseArray(saved, String::class.java))
            }
        } catch (e: Exception) {
            // A value that fails to parse is only printed, and restoring then continues with
            // whatever waitingFeatures already holds.
            e.printStackTrace()
        }
        for (feature in waitingFeatures) {
            RestoreTaskLog(feature)
            // Each restored module becomes its own job at the back of the queue, so saved
            // ["a","b"] yields the jobs [a] and then [b].
            pendingJobs.offerLast(RetryMonitor(listOf(feature)))
        }

        splitInstallManager.registerListener(stateListener)
        // Queried once here so that install sessions already running at this point reach
        // ActiveSessionsListener.
        splitInstallManager.sessionStates.addOnCompleteListener(ActiveSessionsListener)
    }

    /**
     * 尝试处理下一个待处理的模块安装任务
     */
    fun pollNewJob() {
        NewTaskTriggerLog
        if (pendingJobs.isEmpty()) {
            QueueEmptyLog
            return
        }

        val waiting = pendingJobs.pollFirst()
        TaskMonitorLog(waiting)

        waiting?.let { currentTask ->
            // 如果这次有任务在等,确认下有没有超过最大重试次数
            if (currentTask.exceedsRetryLimit()) {
                // A job past its retry limit is failed with code -2 and is not installed; the
                // queue is not polled again in this call.
                failTask(currentTask)
                return
            }
            // 继续处理当前的任务
            requestInstall(currentTask.modules)
        } ?: run {
            failTask(waiting)
            pollNewJob() // 继续尝试下一个任务
        }
    }

    /**
     * A retryable install failure: the batch goes back to the front of the queue; with
     * [checkSessions] the active sessions are queried again, which starts the next job when none runs.
     */
    fun retryFirst(modules: List<String>, checkSessions: Boolean) {
        pendingJobs.offerFirst(RetryMonitor(modules))
        // When checkSessions is false, nothing starts here, and the batch waits for a later
        // pollNewJob.
        if (checkSessions) splitInstallManager.sessionStates.addOnCompleteListener(ActiveSessionsListener)
    }

    /**
     * A final install failure: each module's callbacks get [code] and [message] once (they are then
     * cleared), the failure is reported, and the module leaves the waiting list.
     */
    fun failModules(modules: List<String>, code: Int, message: String) {
        for (module in modules) {
            moduleCallbacks[module]?.forEach { callback ->
                callback.onError(module, InstallResult.Error(code, message))
                // The report sits inside the callback loop, so a module with two callbacks is
                // reported twice, the second time without a duration, and a module with no
                // callbacks is not reported.
                tracker.reportInstallFailure(module, code, message)
            }
            // Clearing keeps the map entry, so callbacks added later for the module go into the
            // same, now empty, list.
            moduleCallbacks[module]?.clear()
            waitingFeatures.remove(module)
        }
    }

    /**
     * Fails a job for good with code -2 and a message read from a string resource; unlike
     * failModules, it sends no failure event.
     */
    fun failTask(waiting: RetryMonitor?) {
        waiting?.apply {
            modules.forEach { feature ->
                moduleCallbacks[feature]?.forEach { callback ->
                    callback.onError(
                        feature,
                        InstallResult.Error(
                            code = -2,
                            msg = AppHelper.getString(R.string.xj)
                        )
                    )
                }
                moduleCallbacks[feature]?.clear()
                // pollNewJob has already taken the job off the queue; this covers a job that is
                // still queued, and the repeats for later modules find nothing to remove.
                pendingJobs.remove(waiting)
                waitingFeatures.remove(feature)
            }
        }
    }

    /**
     * 请求安装模块
     *
     * @param features 模块名称列表
     */
    fun requestInstall(features: List<String>?) {
        ModuleInstallRequestLog(features)

        // Everything below uses features!!, which throws on null, so this check must return for
        // null as well as for an empty list.
        if (CollectionUtils2.isEmpty(features)) return

        // 为每个模块构建安装请求，并添加到安装请求构建器中
        val request = SplitInstallRequest.newBuilder().apply {
            features!!.forEach { feature ->
                addModule(feature)
                // Each module joins waitingFeatures and is reported with state 1 before the
                // request is sent.
                waitingFeatures.add(feature)

                // 发布当前模块转to-install事件
                tracker.reportEvent(feature, 1, null)
                // uptimeMillis ignores wall-clock changes; reportInstallFailure subtracts this
                // start to get the duration.
                tracker.startTimes[feature] = SystemClock.uptimeMillis()
            }
        }.build()

        // 开始模块安装，并设置成功和失败的回调
        splitInstallManager.startInstall(request).addOnSuccessListener(
            CallbackSuccessListener { sessionId: Int? ->
                InstallSuccessLog
                // Success here only means Play Core accepted the request and returned a session
                // id; later progress arrives through stateListener.
                for (feature in features!!) {
                    waitingFeatures.remove(feature)
                }
            }
        ).addOnFailureListener(
            SplitInstallFailureListener(features!!)
        )
    }

    /**
     * 记录模块安装的时间，并在后台线程写入本地存储
     */
    object InstallTimeRecorder {
        @JvmField
        var secondaryTimes = HashMap<String, Long>()

        @JvmField
        var primaryTimes = HashMap<String, Long>()

        @JvmStatic
        fun recordInstallTime(moduleName: String, usePrimary: Boolean) {
            val times = ConditionalSelector.select(usePrimary, primaryTimes, secondaryTimes)
            // Both candidate keys are the same text, so the preference key is that prefix plus the
            // module name whichever map is chosen.
            val key = ConditionalSelector.select(usePrimary, "SP_AAB_Installed", "SP_AAB_Installed")
            val tick = System.currentTimeMillis()
            times[moduleName] = tick
            // The preference write is handed to WorkerHelper with the same tick, so memory and
            // storage hold an equal value.
            WorkerHelper.postSuspend {
                PrefsUtil.putLong(key + moduleName, tick)
            }
        }
    }

    /**
     * 安装跟踪器 [InstallTracker] 用于上报模块安装过程中的状态变化，包括开始、失败、取消等。
     */
    class InstallTracker {
        // 记录每个模块开始安装的时间
        val startTimes = ConcurrentHashMap<String, Long>()

        /**
         * @param moduleName the name of the module
         * @param status int representing the reported install state
         * @param args event argument
         * */
        fun reportEvent(
            moduleName: String,
            status: Int,
            args: Bundle?
        ) {
            // Every event goes under one name, with the module as task_id, the numeric state, and
            // the page that is current at report time.
            val builder = EventReporter.EventBuilder("AABTracker")
            builder.put("task_id", moduleName)
            builder.put("state", status)
            builder.put("page_name", ActivityTracker.instance.currentPageName)
            builder.buildBundle(args)
        }

        fun reportInstallFailure(
            moduleName: String,
            errorCode: Int,
            errorMessage: String?
        ) {
            val args = Bundle().apply {
                putString("error_message", errorMessage)
                putInt("error_code", errorCode)
                // The start time is consumed: a module started at 1000 and failed at 4500 gives a
                // duration of 3500, and a second failure report for it has no duration.
                startTimes[moduleName]?.let {
                    startTimes.remove(moduleName)
                    putLong("duration", SystemClock.uptimeMillis() - it)
                }
            }
            reportEvent(
                moduleName,
                4,
                args
            )
        }

        fun reportInstallCanceled(
            moduleName: String,
            errorMessage: String?
        ) {
            val args = Bundle().apply {
                putString("error_message", errorMessage)
                // Unlike a failure, a cancel leaves the start time in place, so a later failure
                // report still measures from the original start.
                startTimes[moduleName]?.let { start ->
                    putLong("duration", SystemClock.uptimeMillis() - start)
                }
            }
            reportEvent(
                moduleName,
                8,
                args
            )
        }
    }
}
