package state

/**
 * Posted on the EventBus to cancel the reader notification.
 */
class CancelEvent
