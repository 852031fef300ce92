package mobi.renvitec.common.event

/** The event builder of the audio community pages; it reports like [EventLogger.EventBuilder]. */
object EventModule {
    class EventBuilder(name: String) : EventLogger.EventBuilder(name)
}
