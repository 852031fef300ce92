package app.reader5

import android.view.ViewGroup
import app.events.SingleLiveEvent
import app.ui.popup.ToastCompat
import app.util2.ApiHostManager
import app.util2.CallbackRegistry
import app.util2.ConditionalSelector
import app.util2.DurationSpCache
import com.toon.novel.ease.R
import mobi.renvitec.module.base.service.im.IMService

/**
 * Decides whether the IM popup may show. The popup itself is built on first access.
 */
class ImReaderNotifyController(getParent: () -> ViewGroup) {
    private val bizEnable = IMService.service.getNotifyValue(IMService.NotifyType.IMReaderNotifyEnable) == true
    /**
     * Three states: true always allows, false blocks, and null (no user choice) falls back to the
     * throttle.
     */
    private val bizSwitchByUser = IMService.service.getNotifyValue(IMService.NotifyType.IMReaderNotifySwitch)

    private val notifyKey = "im_ready_notify"
    /**
     * Dev hosts get a short 5 * 60 interval; other hosts use the default.
     */
    private val throttle = ConditionalSelector.select(
        ApiHostManager.isDev(),
        DurationSpCache(periodSeconds = 5 * 60L),
        DurationSpCache.DEFAULT
    )

    private val popupLazy: Lazy<ImNotifyPopup> = lazy {
        ImNotifyPopup(getParent) {
            // Closing without a user choice shows a toast and stores a throttle entry. That entry
            // blocks further popups while it is valid.
            if (bizSwitchByUser == null) {
                ToastCompat.showShortRes(R.string.j1)
                throttle.saveValue(notifyKey,"1", true)
            }
        }
    }

    val unreadCount = SingleLiveEvent<Int>()

    fun canShowNotification(): Boolean {
        LithoLogger.d("ImReaderNotifyController") {
            "canShowNotification bizEnable($bizEnable), bizSwitchByUser($bizSwitchByUser), needPopup(${
                CallbackRegistry.dispatch<Boolean>(
                    "need-popup-im-window", null
                ) == true
            }), blockToday(${throttle.getValue(notifyKey, true) != null})"
        }
        // Requires the feature flag, and no handler answering true to "need-popup-im-window". It
        // also requires the user switch, or no choice plus no throttle entry.
        val state = bizEnable && CallbackRegistry.dispatch<Boolean>("need-popup-im-window", null) != true &&
            (bizSwitchByUser == true || bizSwitchByUser == null && throttle.getValue(
                notifyKey,
                true
            ) == null)
        return state
    }

    val popup by popupLazy
}
