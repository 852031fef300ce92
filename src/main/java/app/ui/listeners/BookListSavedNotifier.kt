/*
 * Posts FlagHolder(true) on the default EventBus after a successful save. It closes no screen.
 */
package app.ui.listeners

import kotlin.jvm.internal.Lambda
import util.flags.FlagHolder

internal object BookListSavedNotifier : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        if (value) {
            val bus = org.greenrobot.eventbus.EventBus.getDefault()
            bus.post(FlagHolder(true))
        }
    }
}
