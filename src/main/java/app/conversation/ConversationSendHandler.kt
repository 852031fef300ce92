/*
 * Handles a sent media item. It builds a LastMessageLambda for the item, then posts a
 * MessageGotLambda holding the repository and the item to the main thread.
 */
package app.conversation

import app.model5.RealmMediaItem
import handler.WorkerHelper

class ConversationSendHandler(
    private val viewModel: ConversationDetailRepository
) : (RealmMediaItem) -> Unit {

    override fun invoke(sendMessage: RealmMediaItem) {
        LastMessageLambda(sendMessage)
        WorkerHelper.runOnMainThread(MessageGotLambda(viewModel, sendMessage))
    }
}
