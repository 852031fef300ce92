package app.reader.callback

/**
 * Presents a follow list: the items it shows, whose count sizes a connection's line buffer.
 */
class FollowPresenter(val items: List<Any?>)
