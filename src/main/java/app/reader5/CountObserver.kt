package app.reader5

import mobi.renvitec.module.base.service.im.IMService

class CountObserver(private val controller: ImReaderNotifyController) : (IMService.UnreadSummary) -> Unit {
    override fun invoke(unread: IMService.UnreadSummary) {
        // A missing value counts as 0, so an initial total of 0 posts nothing. The value is set
        // only on a change.
        val current = controller.unreadCount.value ?: 0
        val newV = unread.important.count
        if (current != newV) {
            controller.unreadCount.value = newV
        }
    }
}
