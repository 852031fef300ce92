package app.greeting

import android.os.Bundle
import app.comment.BaseFragment
import app.conversation.ConversationDetailRepository
import app.conversation.ConversationMessagesTransaction
import app.dialog4.PopupHelper
import app.model5.RealmMediaItem
import im.recover.RealmHelper

/**
 * A conversation's messages, for the message popup (EventForwarder.onItemSelected): the
 * conversation id comes from the "conversationId" argument, the messages from Realm through
 * ConversationDetailRepository, and selectedItem is the message the popup acts on.
 */
class GreetingFragment : BaseFragment() {

    /**
     * The popup rows' tags, one per action on the selected message.
     */
    enum class MessageAction : PopupHelper.ItemTag {
        COPY, REPORT, DELETE, STICK, REPLY
    }

    val repository = ConversationDetailRepository()
    var conversationId: String? = null
    var selectedItem: RealmMediaItem? = null

    /**
     * The messages loaded so far, oldest first.
     */
    fun messages(): List<RealmMediaItem> = repository.messageList

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        conversationId = arguments?.getString("conversationId")
        repository.conversationId = conversationId ?: ""
        RealmHelper.getInstance().executeInHandlerThread(ConversationMessagesTransaction(repository, null))
    }
}
