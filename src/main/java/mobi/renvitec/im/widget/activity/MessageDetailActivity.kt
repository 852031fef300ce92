package mobi.renvitec.im.widget.activity

import android.os.Bundle
import app.conversation.MessageDetailInitDataLog
import app.conversation.MessageDetailInitFragmentRef
import app.conversation.MessageDetailQueryTransaction
import app.diagnostics2.DebugLog
import app.model5.RealmFeedItem
import belnotra.BasePageActivity
import com.google.android.material.tabs.TabLayout
import com.toon.novel.ease.R
import im.recover.RealmHelper

/**
 * Hosts a conversation's message pages (ConversationDetailFragment). The conversation id is the
 * "conversationId" (else "id") query parameter of the intent's data URI, as the fragment reads
 * it. The conversation is looked up in Realm first (MessageDetailQueryTransaction); its type
 * decides whether the pages get tabs.
 */
open class MessageDetailActivity : BasePageActivity() {
    companion object {
        /**
         * loadState until the conversation has been found.
         */
        @JvmField
        val DEFAULT_FLAG = 0
    }

    @JvmField
    var targetId: String? = null

    /**
     * The conversation's type once MessageDetailQueryTransaction has found it.
     */
    var loadState = DEFAULT_FLAG

    val currentState: Int
        get() = loadState

    /**
     * Conversations handed over by the lookup; each one added builds the pages for it.
     */
    val pendingMessages: MutableList<RealmFeedItem?> = object : ArrayList<RealmFeedItem?>() {
        override fun add(element: RealmFeedItem?): Boolean {
            val added = super.add(element)
            MessageDetailInitFragmentRef(this@MessageDetailActivity).invoke(element)
            return added
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_detail)
        // The chat links (FeedManager's OpenConversationRunnable, a profile's chat button) carry
        // the conversation as "conversationId"; "id" is still read when that is missing.
        targetId = intent.data?.let { it.getQueryParameter("conversationId") ?: it.getQueryParameter("id") }
        DebugLog.d("MessageDetailActivity", MessageDetailInitDataLog(this))
        showPageLoading()
        RealmHelper.getInstance().executeInHandlerThread(MessageDetailQueryTransaction(this))
    }

    /**
     * The lookup has ended, so the page loading gives way to the pages.
     */
    fun applyState(state: Int) {
        DebugLog.d("MessageDetailActivity") { "applyState($state)" }
        hidePageLoading()
    }

    /**
     * Each tab carries its page's position, the adapter type of its ConversationDetailFragment.
     */
    fun setupTab(tab: TabLayout.Tab, position: Int) {
        tab.tag = position
    }

    fun setConversationTitle(title: String?) {
        titleView?.text = title
    }
}
