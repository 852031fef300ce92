/*
 * Shows the system message list: the view model's loading, refresh and message streams decide
 * which of the loading view, the list and the empty-state view is visible. Messages are collected
 * once from onCreate through collectMessages, and again each time the refresh stream emits.
 * collectMessages hands the fetch and its result handler to the view model, together with a
 * UiState that asks for the loading view. Each message emission either reveals the empty state,
 * inflating it from its stub on first use, or shows the list, and then sets a fresh adapter for
 * the received data.
 */
package mobi.renvitec.im.systemmessage.ui.activity

import belnotra.BasePageActivity
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.coroutine.UiState
import app.coroutine3.MessageSource
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import systemmessage.fetchSystemMessagesCoroutine
import systemmessage.fetchSystemMessagesResultCoroutine
import systemmessage.SystemMessageViewModel

class SystemMessageActivity : BasePageActivity() {

    /**
     * Scoped to this activity through viewModels, so it outlives a configuration change while the
     * views below are rebuilt.
     */
    private val viewModel by viewModels<SystemMessageViewModel>()

    lateinit var loadingView: View
    lateinit var messageList: RecyclerView
    /**
     * Stays null until the empty-state stub has been inflated, which is why every use goes through
     * a safe call.
     */
    @JvmField var placeholderView: View? = null
    lateinit var noDataStub: ViewStub

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.f3)
        // Assigned on every onCreate, so a recreated activity gives the retained view model a new
        // source.
        viewModel.messageSource = MessageSource()
        messageList = findViewById<RecyclerView>(R.id.bxw).apply {
            layoutManager = LinearLayoutManager(this@SystemMessageActivity)
        }
        noDataStub = findViewById(R.id.d5k)
        loadingView = findViewById(R.id.b92)

        viewModel.loading.observe(this, Observer {
            if (it) {
                loadingView.visibility = View.VISIBLE
                messageList.visibility = View.GONE
                // With no adapter set yet, itemCount is null and the comparison is false, so only
                // an existing adapter with no items hides the placeholder.
                if (messageList.adapter?.itemCount == 0) {
                    placeholderView?.visibility = View.GONE
                }
            } else {
                loadingView.visibility = View.GONE
                messageList.visibility = View.VISIBLE
                placeholderView?.visibility = View.VISIBLE
            }
        })

        viewModel.refresh
            .observe(this, Observer { collectMessages() })

        viewModel.messagesLiveData.observe(this, Observer { result ->
            if (result != null) {
                // The list is displayed, and an empty one shows the empty state.
                val data = result
                val messages = result
                if (messages.isEmpty()) {
                    val placeholder = placeholderView
                    if (placeholder != null) {
                        placeholder.visibility = View.VISIBLE
                    } else {
                        // The empty-state view is only inflated the first time it is needed.
                        noDataStub.inflate()?.let {
                            placeholderView = it
                            // Looked up on the activity because the inflated layout is now part of
                            // its view hierarchy.
                            val imageView = findViewById<SimpleDraweeView>(R.id.d76)
                            imageView.setImageURI("res:///${R.drawable.a37}")
                            findViewById<TextView>(R.id.d77).text = getString(R.string.cn)
                        }
                    }
                    messageList.visibility = View.GONE
                } else {
                    placeholderView?.visibility = View.GONE
                    messageList.visibility = View.VISIBLE
                }
                val diffUtil = ConversationDiffUtil(newDatas = data)
                val diffResult = DiffUtil.calculateDiff(diffUtil)
                // A new adapter is created on every emission rather than updating the one already
                // attached.
                messageList.adapter = SystemMessageListAdapter(data).apply {
                    setHasStableIds(true)
                    diffResult.dispatchUpdatesTo(this)
                }
            }
        })
        collectMessages()
    }

    fun collectMessages() {
        viewModel.launchWithUiState(
            UiState(
                isShowLoadingView = true
            ),
            { fetchSystemMessagesCoroutine(viewModel) },
            { viewModel.fetchSystemMessagesResultCoroutine(it) }
        )
    }

    companion object {
        /** The constants that the Java handlers of this page read. */
        const val DEFAULT_TYPE = 0
        const val INIT_MARKER = 0
    }
}
