/*
 * An immutable pairing of an event name with whether that event is enabled.
 */
package app.events

class EventSetting(
    val enabled: Boolean,
    val name: String
)
