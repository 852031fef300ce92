package app.event2

import org.greenrobot.eventbus.EventBus

/**
 * The bus that conversation changes (such as ConversationRemovedEvent) are posted on: the app's
 * default EventBus.
 */
object ConversationEventBus {
    val instance: EventBus
        get() = EventBus.getDefault()
}
