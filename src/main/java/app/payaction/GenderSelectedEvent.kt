package app.payaction

/**
 * Posted on the event bus after the reading preference (boy or girl) was chosen and stored.
 */
class GenderSelectedEvent
