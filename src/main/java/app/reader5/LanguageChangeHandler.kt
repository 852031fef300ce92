package app.reader5

import handler.WorkerHelper
import model.state.StringPair
import app.util2.AppHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

object LanguageChangeHandler {

    var enabled = false

    /**
     * Subscribes this handler to the event bus on the first call; later calls, and calls after the
     * start work registered it (CrashLogInitializer), do nothing.
     */
    @JvmStatic
    fun initialize() {
        if (enabled) return
        enabled = true
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    @JvmStatic
    fun isDisabled(): Boolean {
        AppHelper.isDevBuild()
        return false
    }

    /**
     * The event's contents are ignored; the stored fast-read flag is read again, as on the first
     * registration (SubscriberInitTask).
     */
    @Subscribe
    fun onReceiveLanguageChanged(event: StringPair) {
        WorkerHelper.runOrPostOnMain(SubscriberInitTask)
    }

}
