/*
 * Names the conversation being quit; equal ids make equal events.
 */
package app.event2

data class QuitGroupEvent(val conversationId: String)
