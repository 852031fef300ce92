/*
 * When saving succeeds, posts FlagHolder(true) on the default EventBus and then closes the edit
 * screen through onBackPressed. A false result does nothing.
 */
package app.ui.listeners

import kotlin.jvm.internal.Lambda
import mobi.renvitec.module.usercenter.BookListEditActivity
import util.flags.FlagHolder

internal class BookListEditSavedObserver(private val activity: BookListEditActivity) :
    Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        if (value) {
            val bus = org.greenrobot.eventbus.EventBus.getDefault()
            bus.post(FlagHolder(true))
            activity.onBackPressed()
        }
    }
}
