/*
 * Carries a play URL; equal URLs make equal events.
 */
package app.event2

data class GiftPlayEvent(val playUrl: String)
