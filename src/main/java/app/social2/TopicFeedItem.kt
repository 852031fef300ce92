package app.social2

/**
 * A topic-feed row of the novel reader's list. FictionContentFragment binds it to layout
 * item_fiction_topic_feed, an empty line in the reader's text colour (FontColorBinder); the row
 * carries no data of its own.
 */
class TopicFeedItem
