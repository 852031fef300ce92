package mobi.renvitec.common.event

import android.content.Context
import android.os.Bundle
import app.events.tasks.EventTask

/**
 * Short forms of [EventReporter] for pages that report one event at a time.
 */
object EventLogger {

    @JvmStatic
    fun logEvent(context: Context?, name: String?, bundle: Bundle?) {
        EventReporter.report(context, name, bundle)
    }

    @JvmStatic
    fun logEvent(name: String?, bundle: Bundle?) {
        EventReporter.reportBundle(name, bundle)
    }

    @JvmStatic
    fun buildErrorEvent(message: String?, type: String?, userMessage: String?): EventReporter.EventBuilder =
        EventReporter.buildErrorEvent(message, type, userMessage)

    /** Collects the params of the event [name] and reports it on [send]. */
    open class EventBuilder(name: String) : EventReporter.EventBuilder(name) {
        /** When set, the event queue is flushed right after this event instead of in its batch. */
        @JvmField
        var sendImmediately = false

        fun addParam(key: String, value: Any?) {
            put(key, value)
        }

        fun send() {
            // build() reports the event.
            build()
            if (sendImmediately) {
                handler.MainThread.mainHandler.post(EventTask.EVENT_FLUSH)
            }
        }

        /** Like [send], with the entries of [bundle] reported beside the params. */
        fun sendBundle(bundle: Bundle?) {
            buildBundle(bundle)
            if (sendImmediately) {
                handler.MainThread.mainHandler.post(EventTask.EVENT_FLUSH)
            }
        }
    }

    class Builder(name: String) : EventBuilder(name) {
        fun submit() = send()
    }
}
