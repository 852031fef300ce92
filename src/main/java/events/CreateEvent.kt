package events

/**
 * Posted on the event bus when a page that loads comic pictures is created.
 */
class CreateEvent
