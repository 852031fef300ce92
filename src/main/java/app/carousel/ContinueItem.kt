/*
 * Wraps one ChatMessage as an item for the continue-reading delegate.
 */
package app.carousel

import app.comic.model.ChatMessage

class ContinueItem(val item: ChatMessage)
