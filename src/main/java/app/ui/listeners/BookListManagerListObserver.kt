/*
 * When a non-empty list arrives, rebuilds the manager screen's items. It enables the order and
 * edit buttons and puts an IntPair of type and book-list id first, then every received element.
 * The adapter is then reset with the result. An empty list changes nothing.
 */
package app.ui.listeners

import kotlin.jvm.internal.Lambda
import app.buffer.CollectionUtils2
import app.dialogs.IntPair
import mobi.renvitec.module.usercenter.BookListManagerActivity

internal class BookListManagerListObserver(private val activity: BookListManagerActivity) :
    Lambda<Unit>(1), Function1<List<*>, Unit> {
    override fun invoke(value: List<*>) {
        if (CollectionUtils2.isNotEmpty(value)) {
            activity.orderButton.isEnabled = true
            activity.editButton.isEnabled = true
            activity.items.clear()
            activity.items.add(IntPair(activity.type, activity.bookListId))
            for (i in value.indices) {
                activity.items.add(value[i] as Any)
            }
            activity.adapter.resetItems2(activity.items)
        }
    }
}
