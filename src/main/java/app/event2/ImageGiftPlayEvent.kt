/*
 * Carries an image URL in an event compared by value.
 */
package app.event2

data class ImageGiftPlayEvent(val imageUrl: String)
