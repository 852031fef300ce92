/*
 * Declares the IM service contract for connecting, foreground state, unread-count listeners and
 * notify values, plus the value types it reports. The companion resolves one implementation
 * through Service2 on first use, falling back to a do-nothing service. It also ties listeners to a
 * Lifecycle so they are removed on destroy. Equality on the value types compares only their
 * constructor data.
 */
package mobi.renvitec.module.base.service.im

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import service.Service2

interface IMService : Service2 {

    /**
     * equals and hashCode use count and last only; messages is ignored, so two beans with
     * different message lists compare equal.
     */
    class UnreadBean(var count: Int = 0, var last: IMMessage? = null) {
        var messages: List<IMMessage>? = null
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UnreadBean) return false
            if (count != other.count) return false
            if (last != other.last) return false
            return true
        }

        override fun hashCode(): Int {
            var result = count
            result = 31 * result + (last?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "UnreadBean(count=$count, last=$last)"
        }
    }

    class IMMessage(val conversationId: String, val title: String?, val imageUrl: String?) {
        /**
         * tag is left out of equals, hashCode and toString.
         */
        var tag: Any? = null
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IMMessage) return false
            if (conversationId != other.conversationId) return false
            if (title != other.title) return false
            if (imageUrl != other.imageUrl) return false
            return true
        }

        override fun hashCode(): Int {
            var result = conversationId.hashCode()
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (imageUrl?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Message(conversationId=$conversationId, title=$title, imageUrl=$imageUrl)"
        }


    }

    class UnreadSummary(
        var total: UnreadBean = UnreadBean(),
        var important: UnreadBean = UnreadBean(),
        var author: UnreadBean = UnreadBean()
    ) {
        /**
         * initialized is not part of equality, so a fresh summary equals an initialized one with
         * the same counts.
         */
        var initialized = false
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UnreadSummary) return false
            if (total != other.total) return false
            if (important != other.important) return false
            if (author != other.author) return false
            return true
        }

        override fun hashCode(): Int {
            var result = total.hashCode()
            result = 31 * result + important.hashCode()
            result = 31 * result + author.hashCode()
            return result
        }

        override fun toString(): String {
            return "Unread(total=$total, important=$important, author=$author)"
        }
    }

    companion object {
        private val fallbackLazy = lazy { NoOpIMService() }
        /**
         * Resolved once, on the first access of service, and then cached. When findService yields
         * null, the fallback is built and used from then on.
         */
        private val serviceLazy = lazy {
            Service2.findService(IMService::class.java) ?: fallbackLazy.value
        }

        val service: IMService
            get() = serviceLazy.value

        fun registerListenerWithLifecycle(lifecycle: Lifecycle, listener: (UnreadSummary) -> Unit) {
            // Registration is skipped for a destroyed lifecycle, whose ON_DESTROY has already
            // passed, so the listener could never be removed.
            if (lifecycle.currentState == Lifecycle.State.DESTROYED)
                return
            service.addListener(listener)
            lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY)
                        // Removal needs the same lambda instance that was added, which this
                        // closure holds.
                        service.removeListener(listener)
                }
            })
        }
    }

    fun connect()
    fun disconnect()
    fun setForeground(isForeground: Boolean)
    fun addListener(listener: (UnreadSummary) -> Unit)
    fun removeListener(listener: (UnreadSummary) -> Unit)
    fun getNotifyValue(type: NotifyType): Any?
    fun dispatchNotify(type: NotifyType, value: Any?)

    /**
     * Keys for getNotifyValue and dispatchNotify; values are untyped, so callers must know each
     * type's value class.
     */
    enum class NotifyType {
        IMReaderNotifyEnable, IMReaderNotifySwitch
    }
}
