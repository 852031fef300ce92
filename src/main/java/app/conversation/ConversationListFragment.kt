/*
 * Shows a conversation list followed by a bottom spacer, with optional banners in front and an
 * empty-state view. onCreateView reads the "types", "unread" and "banner" arguments and chains
 * MessageAdapter and a PlaceholderAdapter in one ConcatAdapter. It binds the adapter to a lazily
 * created IMConversationListRepository, then observes the view model's members with
 * ConversationListUpdateHandler and the repository's data with EmptyStateHandler. Both handlers
 * reach back into this fragment's public fields. onDestroyView detaches and empties the
 * ConcatAdapter. A click asks before deleting, while a long click opens a link, opens a route or
 * sends a message, depending on sortOrder.
 */
package app.conversation

import app.feed.sync.FeedManager
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.PlaceholderAdapter
import app.comment.BaseFragment
import app.core2.UserManager
import app.greeting.MessageAdapter
import app.model5.RealmFeedItem
import app.nav.Router
import app.nav.UrlHandlerRouter
import app.util2.DeviceInfo2
import app.callback3.EventDispatcher
import app.callbacks2.CallbackAdapter
import com.toon.novel.ease.R
import mobi.renvitec.im.widget.activity.IMConversationListRepository
import app.chat.viewmodel.ParticipantsViewModel
import app.dialog2.BaseDialogBuilder
import app.dialog2.InfoDialog
import app.diagnostics2.SuggestionApi
import app.net.request.RequestBuilder
import app.contribution3.ApiResultListener
import app.observer.IndexedObserverB
import app.observer.ContributionNavObserver
import app.parse.ErrorCodes2
import im.recover.RealmHelper
import mobi.renvitec.common.event.EventReporter

class ConversationListFragment : BaseFragment(), MessageAdapter.ItemListener {

    @JvmField var recyclerView: RecyclerView? = null
    var adapter: MessageAdapter? = null
    /**
     * Read by EmptyStateHandler, which reports an error event when an unread-only list comes back
     * empty.
     */
    var unreadOnly = false
    @JvmField var emptyView: View? = null
    var types: List<Int> = emptyList()
    var viewModel: ParticipantsViewModel? = null
    /**
     * Being a val on the fragment, this adapter outlives each view. ConversationListUpdateHandler
     * inserts banner adapters at its index 0, and onDestroyView empties it.
     */
    val concatAdapter = ConcatAdapter()

    /**
     * Lazy, so the repository is created on first use and the same instance is reused when the
     * view is recreated.
     */
    val repositoryLazy = lazy {
        IMConversationListRepository()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.add, container, false)
        recyclerView = rootView.findViewById(R.id.bsf)
        emptyView = rootView.findViewById(R.id.bkm)
        
        // types stays empty when the key is absent or holds no list.
        if (arguments?.containsKey("types") == true) {
            types = arguments?.getIntegerArrayList("types") ?: emptyList()
        }
        emptyView?.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE

        // Built but never attached to the list
        val customItemDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
                if (recyclerView?.adapter != null && position == (recyclerView?.adapter?.itemCount ?: -1)) {
                    outRect.bottom = DeviceInfo2.getCachedInt(80)
                }
            }
        }
        // Missing arguments leave unreadOnly false.
        unreadOnly = arguments?.getBoolean("unread", false) ?: false

        adapter = MessageAdapter(activity)
        adapter?.listener = this
        recyclerView?.layoutManager = LinearLayoutManager(activity)

        concatAdapter.addAdapter(adapter!!)

        // Added after MessageAdapter so the spacer stays last; banner adapters later go in front
        // at index 0.
        val bottomSpacing = PlaceholderAdapter(80, false, true)
        bottomSpacing.backgroundColor = resources.getColor(R.color.qi)
        bottomSpacing.customBackground = true
        concatAdapter.addAdapter(bottomSpacing)

        recyclerView?.adapter = concatAdapter

        viewModel = ViewModelProvider(this).get(ParticipantsViewModel::class.java)
        // The suggestion request is made only when a "banner" argument exists. Its success goes to
        // the view model through ApiResultListener, and the members LiveData observed below is
        // what ConversationListUpdateHandler reads as banner images.
        if (arguments?.containsKey("banner") == true) {
            viewModel?.let {
                SuggestionApi.commonSuggestions(7)
                    .successListener = ApiResultListener(it, 2) as RequestBuilder.ItemListener<SuggestionApi.CommonSuggestionResponse>
            }
        }
        viewModel?.members?.observe(
            viewLifecycleOwner, IndexedObserverB(ConversationListUpdateHandler(this), 14)
        )

        adapter?.let {
            // bindAdapter receives viewLifecycleOwner, and so does each observer here, tying
            // updates to the view rather than to the fragment.
            repositoryLazy.value.bindAdapter(
                it,
                types,
                viewLifecycleOwner,
                null
            )
        }
        repositoryLazy.value.dataLiveData.observe(
            viewLifecycleOwner, ContributionNavObserver(EmptyStateHandler(this), 17)
        )
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The list lets go of the ConcatAdapter first, then the ConcatAdapter is emptied, so the
        // next onCreateView adds MessageAdapter and the spacer afresh instead of stacking them
        // onto the old ones.
        recyclerView?.adapter = null
        concatAdapter.adapters.forEach { concatAdapter.removeAdapter(it) }
    }

    /**
     * Asks for confirmation first. The positive button deletes the conversation (CallbackAdapter 9).
     */
    override fun onItemClick(item: RealmFeedItem) {
        val dialogBuilder = InfoDialog.InfoDialogBuilder(activity)
        dialogBuilder.message = getString(R.string.amu)
        dialogBuilder.cancelable = true
        dialogBuilder.positiveListener = CallbackAdapter(item, 9) as BaseDialogBuilder.ButtonClickListener<InfoDialog>
        InfoDialog(dialogBuilder).show()
    }

    override fun onItemLongClick(item: RealmFeedItem) {
        // An item whose sortOrder ErrorCodes2 accepts as a valid error code opens its summary as a
        // link, with nothing else done.
        if (ErrorCodes2.isErrorCodeValid(item.sortOrder)) {
            Router.openUrl(activity, item.summary)
            return
        }

        // sortOrder 7 opens the route with contentUrl as "title", then starts an async Realm
        // transaction deleting conversation item.name and its messages. No message is sent.
        if (item.sortOrder == 7) {
            val params = Bundle()
            params.putString("title", item.contentUrl)
            UrlHandlerRouter.getInstance().openUrlWithCallback(
                activity,
                Router.buildUrlFromResource(R.string.bio, params),
                null
            )
            RealmHelper.getInstance().executeTransactionAsync(EventDispatcher(item.name, 0))
            return
        }

        // Every other item sends a message to conversation item.name with its contentUrl and the
        // user's header.
        FeedManager.getInstance().doSendMessage(
            activity,
            item.name,
            item.contentUrl,
            UserManager.getUserHeader(),
            -1L,
            true
        )

        // sortOrder 9 and 8 each log their own entry event first. Every item reaching this point
        // then logs message_open_conversation with its name as the id.
        if (item.sortOrder == 9) {
            val params = Bundle()
            EventReporter.report(activity, "topic_message_like_enter", params)
        } else if (item.sortOrder == 8) {
            val params = Bundle()
            EventReporter.report(activity, "topic_message_reply_enter", params)
        }
        val params1 = Bundle()
        params1.putString("id", item.name)
        EventReporter.report(activity, "message_open_conversation", params1)
    }

    companion object {
        const val defaultViewType = 0
    }
}
