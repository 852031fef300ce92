package app.conversation

import app.model5.RealmMediaItem
import handler.WorkerHelper
import im.recover.RealmHelper

class MessageGotLambda(
    private val owner: ConversationDetailRepository,
    private val message: RealmMediaItem,
) : Function0<Unit> {
    /**
     * Publishes the message to observers, then hands the message query transaction to the Realm handler thread.
     */
    override fun invoke() {
        owner.messageLiveData.value = message
        LastIdLog(message)
        // Because syncDepth is reset to 0 first, every call reaches 1 and schedules the handler
        // work.
        owner.syncDepth = 0
        WorkerHelper.requireMainThread()
        val g = owner.syncDepth
        // Only the first increment schedules the handler-thread work
        if (g >= 0) {
            owner.syncDepth = g + 1
            if (owner.syncDepth == 1) {
                val helper = RealmHelper.getInstance()
                val presenter = ConversationMessagesTransaction(owner, message)
                helper.executeInHandlerThread(presenter)
            }
        }
    }
}
