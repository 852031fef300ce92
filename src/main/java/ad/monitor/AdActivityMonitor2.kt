/*
 * Registered as an activity lifecycle callback, this tracks ad activities by sharing state held in
 * AdActivityMonitor. Pause and resume switch WebView timers through WebTimerController and build
 * up how long each monitored activity stays in the foreground. Creation builds a report bundle,
 * logs and may finish blocked activities, and starts an ANR check. When the monitor switch is on
 * and a config matches, creation also starts a coroutine that reports after the configured
 * duration. Destruction saves the foreground time, cancels that coroutine and removes the per-page
 * entries.
 */
package ad.monitor

import ad.monitor.AdActivityMonitor.AdFields
import ad.monitor.AdActivityMonitor.activeAdTasks
import ad.monitor.AdActivityMonitor.activityTracker
import ad.monitor.AdActivityMonitor.adDelays
import ad.monitor.AdActivityMonitor.adLoader
import ad.monitor.AdActivityMonitor.reportingActive
import ad.monitor.AdActivityMonitor.adStartTimes
import ad.monitor.AdActivityMonitor.getElapsedMillis
import ad.monitor.AdActivityMonitor.isMonitoredActivity
import ad.monitor.AdActivityMonitor.isSupportedActivity
import ad.monitor.AdActivityMonitor.loadMonitorConfig
import ad.monitor.AdActivityMonitor.monitorConfig
import ad.monitor.AdActivityMonitor.monitoredActivities
import ad.monitor.AdActivityMonitor.pendingAds
import ad.monitor.AdActivityMonitor.reportBundle
import ad.monitor.AdActivityMonitor.reportMaybeAnr
import ad.monitor.AdActivityMonitor.shownExpireMs
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import androidx.lifecycle.LifecycleOwner
import app.diagnostics2.DebugLog
import androidx.lifecycle.lifecycleScope
import app.util2.ActivityTracker
import app.util2.AppHelper
import app.util2.SafeExecutor
import app.fiction.reader.AppUtils.Companion.putNonEmptyString
import handler.MainThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import mobi.renvitec.module.base.sensors.AppQualityLogger

class AdActivityMonitor2 : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity) {
        if (activity.isSupportedActivity()) {
            val controller = WebTimerController.instanceHolder
            val webView = controller.webView
            // The WebView is taken from the controller and cleared whether or not its timers are
            // paused; they are paused only when both controller flags are set.
            if (webView != null) {
                controller.webView = null
                if (controller.controlWebTimer && controller.pauseAdWebTimer) {
                    webView.pauseTimers()
                }
            }
        }

        if (monitorConfig.switchOn) {
            if (activity.isMonitoredActivity()) {
                val name = activity.javaClass.simpleName
                // A start time of 0 means no resume is pending, since destroy resets it to 0.
                // Example: resumed at uptime 10000 and paused at 13500 adds 3500 ms to adDelays.
                adStartTimes[name]?.takeIf { it > 0 }?.also { time ->
                    adDelays[name] = (adDelays[name] ?: 0L) + SystemClock.uptimeMillis() - time
                }
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity.isSupportedActivity()) {
            val c = WebTimerController.instanceHolder
            if (c.controlWebTimer) {
                SafeExecutor.executeSafely("AdWebViewTimerController.resume") { WebViewWarmup(c)() }
            }
        }

        if (monitorConfig.switchOn) {
            if (activity.isMonitoredActivity()) {
                val name = activity.javaClass.simpleName
                adStartTimes[name] = SystemClock.uptimeMillis()
            } else {
                // clear the state kept for the last ad activity
                reportingActive = false
                adLoader = null
                reportBundle = null
                activityTracker = null
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // The set is keyed by the full class name, so two live instances of one activity share a
        // single entry.
        monitoredActivities.add(activity.javaClass.name)
    }

    override fun onActivityStopped(activity: Activity) {
        monitoredActivities.remove(activity.javaClass.name)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The monitor config is reloaded on every activity creation, before any of the checks
        // below read it.
        loadMonitorConfig()

        DebugLog.d("ActivityLifecycle") { "onCreate: ${activity.javaClass.name}" }
        if (!activity.isMonitoredActivity()) {
            // clear the state kept for the last ad activity
            reportingActive = false
            adLoader = null
            reportBundle = null
            activityTracker = null
            return
        }
        val pageName = activity.javaClass.simpleName

        val extra = Bundle().also {
            it.putString("page_name", activity.javaClass.simpleName)
            it.putString("description", activity.javaClass.name)
            it.putNonEmptyString("page_source_name", ActivityTracker.getInstance().currentPageName)
            // The entries of reportBundle are copied last, so its keys override page_name,
            // description and page_source_name.
            reportBundle?.also { b -> it.putAll(b) }
        }

        // The match is by substring of the full class name. The block is always logged, and
        // "finish" records whether the activity was also closed.
        if (ActivityBlockList.blockedActivities.any { blocked -> activity.javaClass.name.contains(blocked) }) {
            extra.putBoolean("finish", ActivityBlockList.blockEnabled)
            AppQualityLogger.Fields().also { fields ->
                fields.bizType = "AdActivityMonitor.blocked"
                fields.bundle = extra
                AppQualityLogger.logQuality(fields)
            }
            if (ActivityBlockList.blockEnabled) {
                activityTracker?.onAdClose("${activity.javaClass.name} is blocked")
                activity.finish()
                return
            }
        }

        if (AnrMonitorState.enabled) {
            AnrMonitorState.waitingCount++
            if (AnrMonitorState.waitingCount <= 1) {
                val ran = AppHelper.random.nextInt()
                MainThread.mainHandler.postDelayed({
                    AnrMonitorState.waitingCount = 0
                    AnrMonitorState.blockedKeys.add(ran)
                }, 5000)
                AnrMonitorState.logger.launch { AdAnrCheckJob(ran, extra)() }
            }
        }

        if (!monitorConfig.switchOn) return

        // type and vendor are present only when reportBundle supplied them, and otherwise stay
        // null.
        val type = extra.getString("type")
        val vendor = extra.getString("vendor")
        val data = AdFields(vendor, type, pageName = pageName)
        // The entry is stored before the config lookup, so pages with no matching config are still
        // tracked until destroy.
        pendingAds[pageName] = data
        // The first config whose type equals the page type and whose activities contain the page
        // name or "all" is used. With no match, no monitor job is started.
        val config = monitorConfig.data?.firstOrNull { config ->
            (config.type == type) &&
                    (config.activities?.contains(pageName) == true || config.activities?.contains("all") == true)
        } ?: return

        AppQualityLogger.Fields().also { fields ->
            fields.message = "AdActivityMonitor.monitor"
            fields.bundle = extra
            AppQualityLogger.logQuality(fields)
        }
        // lifecycleScope ends its jobs when the activity is destroyed. Other activities fall back
        // to GlobalScope and rely on the cancel in onActivityDestroyed.
        val job = (activity as? LifecycleOwner)?.lifecycleScope ?: GlobalScope
        val monitorJob = job.launch(Dispatchers.Default) {
            DebugLog.d("AdActivityMonitor") {
                "delay(${config.durationMillis}) for $pageName"
            }
            delay(config.durationMillis.toLong())
            // Example: durationMillis 5000 with 3000 reported by getElapsedMillis gives diff 2000,
            // so the loop waits another 2000 ms and checks again until nothing remains.
            var diff =
                config.durationMillis - getElapsedMillis(pageName)
            while (diff > 0) {
                delay(diff)
                // the elapsed time is read once more before the remaining delay is recomputed
                getElapsedMillis(pageName)
                diff =
                    config.durationMillis - getElapsedMillis(pageName)
            }
            AppQualityLogger.Fields().also { fields ->
                fields.bizType = "AdActivityMonitor.expired"
                fields.errorMessage = "expired"
                fields.bundle = extra
                AppQualityLogger.logQuality(fields)
            }
            if (isActive) {
                runCatching {
                    activity.reportMaybeAnr(data, "end expired")
                }
            }
        }
        if (shownExpireMs > 0) {
            // This job runs as a child of monitorJob, so cancelling monitorJob on destroy cancels it too.
            job.launch(Dispatchers.Default + monitorJob) {
                delay(shownExpireMs)
                // A "show expired" report is made only if a loader exists and its clickShown flag
                // is still false after shownExpireMs.
                val ad = adLoader
                if (ad != null && !ad.clickShown) {
                    activity.reportMaybeAnr(data, "show expired")
                }
            }
        }

        // This stored job is what onActivityDestroyed cancels by page name.
        activeAdTasks[pageName] = monitorJob
    }

    override fun onActivityDestroyed(activity: Activity) {
        DebugLog.d("ActivityLifecycle") { "onDestroy: ${activity.javaClass.name}" }
        // The early return is taken only when the switch is off and no entry was recorded for this
        // page.
        if (!monitorConfig.switchOn && !pendingAds.containsKey(activity.javaClass.simpleName)) return

        if (activity.isMonitoredActivity()) {
            val name = activity.javaClass.simpleName
            // The pending AdFields gets the accumulated foreground time before the counters are
            // reset and the entry removed.
            pendingAds[name]?.duration = adDelays[name] ?: 0L
            adStartTimes[name] = 0L
            adDelays[name] = 0L
            SafeExecutor.executeSafely("AdActivityMonitor.cancel.$name") { activeAdTasks[name]?.cancel() }
            activeAdTasks.remove(name)
            pendingAds.remove(name)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
}
