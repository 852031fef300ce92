package app.util2

/** Posted on the EventBus each time ConfigUtil takes a new config. */
class ConfigUpdateEvent
