/*
 * Wraps one RealmMediaItem in an event compared by reference.
 */
package app.event2

import app.model5.RealmMediaItem

class MessagesItemEvent(val messagesItem: RealmMediaItem)
