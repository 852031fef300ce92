/*
 * Handles split-install session updates for the first module named in each session. On the
 * terminal states CANCELED, FAILED and INSTALLED, it notifies each callback registered for that
 * module in ModuleInstaller.moduleCallbacks and reports to ModuleInstaller.tracker. It then clears
 * that callback list and fires ImmediateTrigger. On INSTALLED it also refreshes SplitCompat for
 * the app and the current activity. On REQUIRES_USER_CONFIRMATION it starts the confirmation
 * dialog, and it ignores the other states.
 */
package app.module

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.toon.novel.ease.R
import app.module.Reactor.ImmediateTrigger
import app.util2.ActivityTracker
import app.util2.AppContext
import mobi.renvitec.common.event.EventReporter

object SplitInstallStateListener : SplitInstallStateUpdatedListener {
    override fun onStateUpdate(state: SplitInstallSessionState) {
        val moduleInstaller = ModuleInstaller
        StateUpdateLog(state)
        // Callbacks and tracking are keyed by this first module name only.
        val moduleName = state.moduleNames()[0]
        // This is the same list object that the map holds, so the later clear() empties what was
        // just iterated. Clearing after the loop keeps the list unmodified while forEach runs.
        val callbacks = ModuleInstaller.moduleCallbacks[moduleName]

        // This is called on every status update and passes the status code as text.
        ModuleInstaller.tracker.reportInstallCanceled(
            moduleName,
            state.status().toString()
        )

        when (state.status()) {
            SplitInstallSessionStatus.CANCELED -> {
                callbacks?.forEach {
                    // A cancellation uses a string resource as the error message rather than
                    // anything from the session.
                    it.onError(
                        moduleName,
                        InstallResult.Error(
                            state.errorCode(),
                            AppContext.getString3(R.string.apj)
                        )
                    )

                    ModuleInstaller.tracker.reportInstallFailure(
                        moduleName,
                        state.errorCode(),
                        "cancel"
                    )
                }
                // After clearing, later updates for this module find no callbacks until new ones
                // are added, so each callback hears about one terminal outcome.
                ModuleInstaller.moduleCallbacks[moduleName]?.clear()
                ImmediateTrigger.trigger()
            }

            // Intermediate states need no action, because callbacks are told only about terminal
            // outcomes.
            SplitInstallSessionStatus.DOWNLOADED -> {
            }

            SplitInstallSessionStatus.DOWNLOADING -> {
            }

            SplitInstallSessionStatus.FAILED -> {
                callbacks?.forEach {
                    // A failure uses the session's module-name list as the message, for example
                    // "[a]" for a single module.
                    it.onError(
                        moduleName,
                        InstallResult.Error(
                            state.errorCode(),
                            state.moduleNames().toString(),
                        )
                    )

                    ModuleInstaller.tracker.reportInstallFailure(
                        moduleName,
                        state.errorCode(),
                        state.moduleNames().toString(),
                    )

                }
                // Runs once per update, not once per callback. Failure passes true, success
                // passes false.
                ModuleInstaller.InstallTimeRecorder.recordInstallTime(moduleName, true)
                ModuleInstaller.moduleCallbacks[moduleName]?.clear()
                ImmediateTrigger.trigger()
            }

            SplitInstallSessionStatus.INSTALLED -> {
                callbacks?.forEach {
                    CallbackInvokeLog(it)
                    it.onSuccess(moduleName, InstallResult.SuccessResult)

                    ModuleInstaller.tracker.apply {
                        reportEvent(
                            moduleName,
                            2,
                            startTimes[moduleName]?.let {
                                // The start time is removed on first use, so with several
                                // callbacks only the first event carries a duration, and later
                                // events get a null bundle. For example, a start of 10000 and an
                                // uptime of 13500 give a duration of 3500 ms.
                                startTimes.remove(moduleName)
                                Bundle().apply {
                                    putLong(
                                        "duration",
                                        SystemClock.uptimeMillis() - it
                                    )
                                }
                            }
                        )
                    }
                }
                // after Module has installed,refresh SPLIT_INSTALL.
                val context = AppContext.getContext()
                try {
                    // Running SplitCompat.install on a fresh package context and on the current
                    // activity makes the new split's code and resources reachable in the running
                    // process.
                    val createPackageContext =
                        context.createPackageContext(context.packageName, 0)
                    createPackageContext?.let {
                        SplitCompat.install(createPackageContext)
                        val currentActivity = ActivityTracker.getInstance().getCurrentActivity()
                        // This step is skipped when no activity is tracked, but the package
                        // context has still been refreshed.
                        currentActivity?.let {
                            SplitCompat.install(it)
                            SplitCompat.installActivity(it)
                        }
                    }
                } catch (e: Exception) {
                    // The failure is reported but not rethrown, so the timing record, the clearing
                    // and the trigger below still run.
                    EventReporter.reportExceptionDetailed(
                        e,
                        "aab",
                        "updateSplitInstall error",
                        false
                    )
                    SplitUpdateErrorLog(e)
                }
                ModuleInstaller.InstallTimeRecorder.recordInstallTime(moduleName, false)
                ModuleInstaller.moduleCallbacks[moduleName]?.clear()
                ImmediateTrigger.trigger()
            }

            SplitInstallSessionStatus.INSTALLING -> {
            }

            SplitInstallSessionStatus.PENDING -> {
            }

            SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION -> {
                (AppContext.getCurrentActivity() as? Activity)?.let {
                    // This runs only when the current activity is an Activity, and it uses request
                    // code 1 for the result. Otherwise nothing happens for this update.
                    moduleInstaller.splitInstallManager.startConfirmationDialogForResult(
                        state, it, 1
                    )
                }
            }

            SplitInstallSessionStatus.UNKNOWN -> {

            }
        }

    }
}
