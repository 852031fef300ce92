/*
 * Used by the IMService companion when findService finds no implementation. Every call does
 * nothing, listeners are never stored or called, and getNotifyValue always returns null.
 */
package mobi.renvitec.module.base.service.im

class NoOpIMService : IMService {

    override fun connect() {
    }

    override fun disconnect() {
    }

    override fun setForeground(isForeground: Boolean) {
    }

    override fun addListener(listener: (IMService.UnreadSummary) -> Unit) {
    }

    override fun removeListener(listener: (IMService.UnreadSummary) -> Unit) {

    }

    override fun getNotifyValue(type: IMService.NotifyType): Any? {
        return null
    }

    override fun dispatchNotify(type: IMService.NotifyType, value: Any?) {
    }
}
