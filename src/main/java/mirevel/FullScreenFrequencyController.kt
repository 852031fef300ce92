/*
 * Sets the spacing of full-screen ads through one shared state machine (Idle, Waiting, Showing,
 * CustomTabsOpening) held in a singleton. resolveDelay returns the configured interval for any
 * eligible position while the state is not Idle. The timeout coroutines move Waiting or Showing
 * back to Idle. CustomTabsHandler moves CustomTabsOpening back to Idle after the app returns to
 * the foreground. onShown reports a show that happened while the state was not Idle, or at a
 * position other than the one the state holds.
 */
package mirevel

import pelvavex.AdPositionUtils as AdPositionHelper
import ads3.AdPosition
import ads3.AdRule
import android.os.Bundle
import app.diagnostics2.DebugLog
import app.util2.ActivityTracker
import app.util2.AppHelper
import app.util2.ConditionalSelector
import app.util2.ConfigUtil
import app.core.AppUtils
import handler.WorkerHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mobi.renvitec.common.event.EventReporter

object FullScreenFrequencyController : AdRule {
    /**
     * The position is a var on each enum constant, so a value set on a constant stays for every
     * later use of that constant.
     */
    enum class FullScreenState(var position: AdPosition? = null) {
        Idle,

        Waiting,

        Showing,

        CustomTabsOpening;
        override fun toString() = super.toString() + "($position)"
    }

    // Pending timeout job of the current full-screen ad, cleared when the timeout ends
    var job: Job? = null
    private val intervalLazy = lazy {
        ConfigUtil.getIntOrDefault(AppHelper.getApplication(), "ad_setting.full_screen_ad_interval",5).toLong()
    }
    var state = FullScreenState.Idle
        set(value) {
            field = value
        }
    internal val relieveRule = CustomTabsHandler()

    /**
     * Example: with an interval of 5, an interstitial requested while Showing gets 5. The same
     * request while Idle, or any banner or splash request, gets 0. An interval of 0 or less always
     * gives 0.
     */
    override fun resolveDelay(bizPosition: AdPosition) = when {
        getIntervalSeconds() <= 0 -> 0L
        !canShowAt(bizPosition) -> 0L
        state == FullScreenState.Idle -> 0L
        else -> getIntervalSeconds().also {
            DebugLog.d("FullScreenFrequencyController") { "canShowAfter($bizPosition) to fast: state($state)" }
        }
    }

    /**
     * Each check runs on its own, so one show can send both events.
     */
    fun onShown(bizPosition: AdPosition) {
        reportBlockedShow("FullScreenAdOnShowTooFast", bizPosition, IsIdleCheck)
        reportBlockedShow("FullScreenAdOnShowDifferentPosition", bizPosition, IsSamePositionCheck(bizPosition))
    }

    /**
     * The event is sent only when the check returns false. It carries the current state name, the
     * state's position key if it is not empty, and the requested position.
     */
    fun reportBlockedShow(errorName: String, bizPosition: AdPosition, check:() ->Boolean) {
        if (!check()) {
            val bundle = Bundle()
            bundle.putString("type", state.name)
            AppUtils.putNonEmptyString(bundle, "position", state.position?.key)
            bundle.putString("message", bizPosition.key)
            val event = EventReporter.Event(errorName)
            event.immediate = true
            event.report(bundle)
        }
    }

    fun getIntervalSeconds() =
        intervalLazy.value

    /**
     * Debug log under tag, naming the position and the current state.
     */
    fun logEvent(tag: String, bizPosition: AdPosition, message: () -> String) {
        DebugLog.d(tag) { "${message()}: ${bizPosition.key}, state($state)" }
    }

    fun canShowAt(position: AdPosition) =
        when {
            // Banner and splash positions are never spaced by this controller.
            AdPositionHelper.isBannerType(position) -> false
            position == AdPosition.SPLASH -> false
            else -> true
        }

    suspend fun showingTimeout(bizPosition: AdPosition) {
        // Known positions time out after 15 seconds and other positions after 150 seconds.
        delay(ConditionalSelector.select(AdPositionHelper.isKnownPosition(bizPosition), 15, 150) * 1000L)
        // The state is reset and the event sent only if the ad is still Showing; otherwise the job
        // is left as it is.
        if (state == FullScreenState.Showing) {
            state = FullScreenState.Idle
            val event = EventReporter.Event("FullScreenAdShowingTimeout")
            event.put("show_position", bizPosition)
            event.immediate = true
            event.send()
            job = null
        }
    }

    suspend fun callShowTimeout(bizPosition: AdPosition) {
        // Unlike showingTimeout, this sends its event and clears the job whatever the state is.
        delay(getIntervalSeconds() * 1000)
        if (state == FullScreenState.Waiting) {
            state = FullScreenState.Idle
        }
        val event = EventReporter.Event("FullScreenCallShowTimeout")
        event.put("show_position", bizPosition)
        event.immediate = true
        event.send()
        job = null
    }

    /**
     * Polls every 5 seconds until the app is in the foreground, then runs onHide.
     */
    class CustomTabsHandler {
        internal var job: Job? = null

        fun onShown() {
            state = FullScreenState.CustomTabsOpening
            // Cancelling the previous poll keeps at most one poll running per handler.
            job?.cancel()
            job = CoroutineScope(Dispatchers.Default).launch {
                // Wait until the app is back in the foreground
                do {
                    delay(5000)
                } while (ActivityTracker.getInstance().inBackground)
                onHide()
            }
        }

        fun onHide() {
            // onHide does nothing unless the state is still CustomTabsOpening.
            if (state != FullScreenState.CustomTabsOpening) {
                return
            }
            job?.cancel()
            job = null
            WorkerHelper.mainSuspend {
                delay(1000)
                // The state is checked again after the one-second delay on the main thread,
                // because it may have changed during the wait.
                if (state != FullScreenState.CustomTabsOpening) {
                    return@mainSuspend
                }
                state = FullScreenState.Idle
            }
        }

    }
    override fun name() =
        "FullScreenShown"
}
