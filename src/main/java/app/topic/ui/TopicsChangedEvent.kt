package app.topic.ui

/** Posted on the EventBus after topics were removed from a post, so screens showing it refresh. */
class TopicsChangedEvent
