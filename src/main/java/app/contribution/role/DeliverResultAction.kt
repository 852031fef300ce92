/*
 * Hands the kept message list to the callback. handleMediaItems posts it to the main thread.
 */
package app.contribution.role

import app.callback4.ResultCallback
import app.comic.model.ChatMessage

class DeliverResultAction(private val cb: ResultCallback<List<ChatMessage>>, private val result: List<ChatMessage>) : () -> Unit {
    override fun invoke() {
        cb.onResult(result)
    }
}
