/*
 * Passes a non-empty list to the edit screen's adapter. A null or empty list leaves the adapter's
 * current data in place.
 */
package app.ui.listeners

import kotlin.jvm.internal.Lambda
import app.buffer.CollectionUtils2
import mobi.renvitec.module.usercenter.BookListEditActivity

internal class BookListEditListObserver(private val activity: BookListEditActivity) : Lambda<Unit>(1),
    Function1<List<*>, Unit> {
    override fun invoke(value: List<*>) {
        if (CollectionUtils2.isNotEmpty(value)) {
            activity.adapter.setData(value)
        }
    }
}
