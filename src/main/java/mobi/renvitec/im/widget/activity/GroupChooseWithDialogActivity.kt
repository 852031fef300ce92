/*
 * Shows a dialog-styled list of group conversations loaded through RealmHelper. Picking one passes
 * its id, title and image URL to shareToChat. Tapping the bf5 view or the area around the content
 * calls onBackPressed. When no conversations come back, the bkm view is shown in place of the
 * list. Closing the page plays the b3/bd transition.
 */
package mobi.renvitec.im.widget.activity

import belnotra.BasePageActivity
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.conversation.shareToChat
import app.feed.model.DisplayFeedItem
import app.greeting.ConversationListAdapter
import app.nav.PageInfoHolder
import com.toon.novel.ease.R
import im.recover.RealmHelper

class GroupChooseWithDialogActivity : BasePageActivity(), ConversationListAdapter.ConversationSelectedListener,
    View.OnClickListener {
    companion object {
        /** The constant that the Java handlers of this page read. */
        const val INIT_MARKER = 0
        const val DEFAULT_FLAG: Int = 0
    }
    
    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "弹框群聊选择页"
        return pageInfo
    }
    
    /**
     * Each access runs findViewById again, so it is null before setContentView or if the layout
     * has no bsf view.
     */
    val recyclerView: RecyclerView?
        get() = findViewById(R.id.bsf)
    
    /**
     * The extra keys conversationId, conversationTitle and conversationImageUrl are what
     * shareToChat receives in the intent.
     */
    override fun onConversationSelected(
        item: DisplayFeedItem
    ) {
        val intent = Intent()
            .putExtra("conversationId", item.conversationId)
            .putExtra("conversationTitle", item.title)
            .putExtra("conversationImageUrl", item.imageUrl)
        shareToChat(this, intent)
    }
    
    
    @SuppressLint("NonConstantResourceId")
    override fun onClick(view: View) {
        when (view.id) {
            R.id.bf5 -> onBackPressed()
        }
    }
    
    override fun isContributionComplementPage(): Boolean {
        return true
    }
    
    override fun finish() {
        super.finish()
        // Called after super.finish() so that the custom animation replaces the default closing
        // transition.
        overridePendingTransition(R.anim.b3, R.anim.bd)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A translucent black window background gives the page its dialog look over the screen
        // behind it.
        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#88000000")))
        setContentView(R.layout.xf)
        
        if (titleView != null) {
            titleView!!.setText(getResources().getString(R.string.a87))
        }
        
        val rootView = findViewById<View?>(R.id.b6w)
        // The parent of b6w acts as the backdrop, so a tap outside the content goes back. Nothing
        // is wired if b6w is missing or its parent is not a View.
        val parentView = if (rootView != null && (rootView.getParent() is View)) rootView.getParent() as View else null
        if (parentView != null) {
            parentView.setOnClickListener { v: View? -> onBackPressed() }
        }
        RealmHelper.getInstance().loadGroupConversations { conversations: List<DisplayFeedItem>? ->
            // Bind the loaded group conversations on the main thread
            runOnUiThread {
                // A new adapter is built on each callback, and this activity is registered as its
                // selection listener.
                val adapter = ConversationListAdapter()
                adapter.setItems(conversations)
                adapter.listener = this@GroupChooseWithDialogActivity
                val recyclerView = this@GroupChooseWithDialogActivity.recyclerView
                recyclerView?.setLayoutManager(LinearLayoutManager(this@GroupChooseWithDialogActivity))
                val recyclerView1 = this@GroupChooseWithDialogActivity.recyclerView
                recyclerView1?.setAdapter(adapter)
                // Null and empty lists are handled alike: the bkm view is shown and the list is
                // hidden.
                if (!conversations.isNullOrEmpty()) {
                    findViewById<View?>(R.id.bkm)?.visibility = View.GONE
                    recyclerView?.setVisibility(View.VISIBLE)
                } else {
                    findViewById<View?>(R.id.bkm)?.visibility = View.VISIBLE
                    recyclerView?.setVisibility(View.GONE)
                }
            }
        }
    }
}
