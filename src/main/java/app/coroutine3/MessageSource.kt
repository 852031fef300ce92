package app.coroutine3

/**
 * The remote side of the system message list. SystemMessageActivity gives one to its view model;
 * while the view model holds none, fetchSystemMessagesCoroutine sends no request and answers null.
 */
class MessageSource
