/*
 * Decides whether a reward ad can be shown and reports the answer through the callback. If the ad
 * is not ready yet, it requests one and lays a blocking loading view over the container. It then
 * polls once a second, up to a configured number of seconds, until the ad is ready, the time runs
 * out or the lifecycle is destroyed. Readiness is probed with throwaway params. The final answer
 * always comes from canShow with the caller's showAdParams.
 */
package ads3

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.core.ViewUtils
import app.util2.ActivityTracker
import com.toon.novel.ease.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.coroutine.lifecycleFlow

class RewardAdWithGuaranteeHelper(
    private val container: View?,
    private val lifecycleOwner: LifecycleOwner?,
    private val bizPosition: AdPosition,
    private val showAdParams: AdShowParams,
    private val callback: ((Boolean) -> Unit)?
) {
    private val tag = "RewardAdWithGuaranteeHelper"

    private var adView: View? = null
    private var isCancelled = false

    companion object {
        /**
         * Countdown length in seconds, read from config on first use with a default of 3, then
         * kept for the process.
         */
        private val loadingWaitSeconds = lazy { app.util2.ConfigUtil.getIntOrDefault(app.util2.AppHelper.getApplication(), "ad_setting.reward_loading_waiting_duration", 3) }

        fun create(
            bizPosition: AdPosition,
            showAdParams: AdShowParams,
            callback: ((Boolean) -> Unit)?
        ): RewardAdWithGuaranteeHelper {
            // Uses the current activity's decor view as the host and the activity as the lifecycle
            // owner when it is one. Either may be null, and then the check reports at once with no
            // overlay.
            val activity = ActivityTracker.instance.getCurrentActivity()
            val rootView = activity?.window?.decorView
            val lifecycleOwner = activity as? LifecycleOwner
            return RewardAdWithGuaranteeHelper(
                container = rootView,
                lifecycleOwner = lifecycleOwner,
                bizPosition = bizPosition,
                showAdParams = showAdParams,
                callback = callback
            )
        }
    }

    fun checkAdAndShowIfReady() {
        showAdParams.startTimeSeconds = System.currentTimeMillis() / 1000L
        // Without a view to host the overlay or a lifecycle to stop polling, canShow's result is
        // reported at once and the method returns.
        if (container == null || lifecycleOwner == null) {
            //不能显示loading弹窗，直接检查广告
            notifyResult()
            return
        }

        // When the probe already succeeds, the answer is reported at once, with no load request
        // and no overlay.
        if (isAdReady()) {
            notifyResult()
            return
        }

        //可以显示loading弹窗，先显示loading
        AdService.instance.requestAd(bizPosition, AdRequest2().apply {
            scene = "try show"
        })
        (container as? ViewGroup)?.run group@{
            (adView ?: ViewUtils.inflateView(this, R.layout.a7u, this, false)
                .also {
                    adView = it
                }).run {
                setOnClickListener {
                    //拦截点击
                }
                this@group.addView(this)
            }
        }

        //生命周期监听
        lifecycleOwner?.run {
            // On ON_DESTROY only the isCancelled flag is set. The polling loop sees it on its next
            // tick, removes the overlay and returns without calling the callback.
            lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        isCancelled = true
                        lifecycle.removeObserver(this)
                    }
                }
            })
            //开启轮询
            lifecycleFlow().launch {
                var countdownSeconds = 0
                // also returns 0, the value before the assignment, so the test is really
                // loadingWaitSeconds <= 0. For a non-positive config the result is reported
                // without polling. Otherwise the countdown starts at the configured value.
                if (loadingWaitSeconds.value <= countdownSeconds.also {
                        countdownSeconds = loadingWaitSeconds.value
                    }) {
                    removeAdView()
                    notifyResult()
                    return@launch
                }
                delay(1000)
                // With the default 3, the ticks bring the countdown to 2 and then 1, probing
                // readiness each time. At 0 the result is reported, about three seconds in.
                // Cancellation is checked before the timeout and before readiness on every tick.
                while (true) {
                    countdownSeconds--
                    if (isCancelled) {
                        removeAdView()
                        return@launch
                    }
                    if (countdownSeconds == 0) {
                        removeAdView()
                        notifyResult()
                        return@launch
                    }
                    if (isAdReady()) {
                        removeAdView()
                        notifyResult()
                        return@launch
                    }
                    if (countdownSeconds <= 0) {
                        removeAdView()
                        notifyResult()
                        return@launch
                    }
                    delay(1000)
                }
            }
        }
    }

    /**
     * Probes with a fresh AdShowParams that has forceShow set, so the caller's params are left
     * untouched by tryShow. Building it also runs the AdShowParams init checks.
     */
    private fun isAdReady(): Boolean {
        val tempParam = AdShowParams().apply {
            forceShow = true
        }
        val result = AdService.instance.tryShow(bizPosition, tempParam)
        return result
    }

    /**
     * The callback can receive false even when polling stopped because the probe succeeded, if
     * canShow rejects showAdParams.
     */
    private fun notifyResult() {
        val canShow = AdService.instance.canShow(bizPosition, showAdParams)
        callback?.invoke(canShow)
    }

    private fun removeAdView() {
        // Does nothing when no view was inflated or when the container is not a ViewGroup.
        adView?.let { view ->
            (container as? ViewGroup)?.run {
                this@run.removeView(view)
            }
        }
    }

}
