/*
 * Tracks the reader page that is currently resumed and shows or cancels a notification for it
 * based on EventBus events. Activity lifecycle callbacks keep a weak reference to the most
 * recently resumed activity if it is a ReaderPage. When a ToggleState arrives enabled,
 * notifications are allowed, and the page is not visible, the page's cover url is loaded and
 * NotificationPoster posts the result. Cancel events, disabling toggles and the audio-notification
 * setting remove the notification. Registration happens in init, so nothing is received until the
 * object is first accessed.
 */
package app.reader5

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import app.events.EventSetting
import ads.image.FrescoImageLoader
import state.CancelEvent
import model.state.ToggleState
import app.util2.AppHelper
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

object ReaderNotificationManager {
    var shouldShowNotification: Boolean = true
    /**
     * A weak reference, so tracking does not keep a destroyed activity alive. It is null when no
     * reader page is on top.
     */
    var activeReaderPage: WeakReference<ReaderPage>? = null

    init {
        EventBus.getDefault().register(this)
        AppHelper.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(activity: Activity) {
                // Only clears tracking when the destroyed activity is the tracked one. Destroying
                // some other activity leaves it in place.
                if (activity == activeReaderPage?.get()) {
                    ClearPageLog(activity)
                    activeReaderPage = null
                }
            }

            override fun onActivityResumed(activity: Activity) {
                val page = activity as? ReaderPage
                // Every resume replaces the tracked page, so resuming a non-reader activity clears
                // it.
                activeReaderPage = if (page != null) {
                    SetPageLog(activity)
                    WeakReference(page)
                } else {
                    null
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}
        })
    }

    @Subscribe
    fun onReceive(event: ToggleState) {
        ForegroundSwitchLog(event)
        // A disabled toggle always cancels, whatever the setting says.
        if (!event.enabled) {
            cancelNotification()
        } else if (shouldShowNotification) {
            val page = activeReaderPage?.get()
            if (page != null && !page.isPageVisible) {
                TryDisplayTag
                val pageInfo = currentPageInfo
                if (pageInfo != null) {
                    val url = pageInfo.url
                    // Without a url no image is requested, so nothing is posted.
                    if (url != null) {
                        FrescoImageLoader.loadDrawable(AppHelper.getContext(), url, true, 2000, NotificationPoster)
                    }
                }
            }
        }
    }

    /**
     * Recomputed on each read; it is null when the page is untracked, collected, or has no info.
     */
    val currentPageInfo: ReaderPage.PageInfo?
        get() = activeReaderPage?.get()?.pageInfo2

    fun cancelNotification() {
        val manager = AppHelper.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        manager?.cancel(100087)
    }

    @Subscribe
    fun onReceive(event: CancelEvent) {
        cancelNotification();
    }

    @Subscribe
    fun onReceive(event: EventSetting) {
        AudioVisibilityLog(event)
        // The setting is inverted: enabled=true turns notifications off and removes the current
        // one.
        shouldShowNotification = !event.enabled;
        if (!shouldShowNotification) {
            cancelNotification();
        }
    }
}

class ClearPageLog(val activity: Activity) : () -> String {
    override fun invoke(): String = "clear reader page $activity"
}

class SetPageLog(val activity: Activity) : () -> String {
    override fun invoke(): String = "set reader page $activity"
}

/**
 * Each of these log classes holds a value and builds its text only when invoked.
 */
class ForegroundSwitchLog(val event: ToggleState) : () -> String {
    override fun invoke(): String = "onReceive ForegroundBackgroundSwitchEvent ${event.enabled}"
}

class AudioVisibilityLog(val event: EventSetting) : () -> String {
    override fun invoke(): String = "onReceive AudioNotificationVisibilityEvent ${event.enabled}, ${event.name}"
}
