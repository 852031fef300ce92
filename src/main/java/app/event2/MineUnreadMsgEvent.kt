package app.event2

/**
 * Posted when the user's unread messages are shown on the mine page; open message pop-ups close
 * on it.
 */
class MineUnreadMsgEvent
