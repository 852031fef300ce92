package mobi.renvitec.im.widget.activity

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.conversation.BaseListAdapter2
import app.conversation.RemoveListenerLogSupplier
import app.core2.UserManager
import app.diagnostics2.DebugLog
import app.greeting.MessageAdapter
import app.model5.RealmFeedItem
import handler.WorkerHelper
import im.recover.RealmHelper
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmResults
import io.realm.Sort

/**
 * The signed-in user's conversations of the given types, newest first, kept live from Realm on the
 * Realm handler thread. Every change hands a copy to the adapter and to dataLiveData on the main
 * thread, until the bound lifecycle owner is destroyed.
 */
class IMConversationListRepository {

    /**
     * The Realm the live results belong to; set on the Realm handler thread once the query runs.
     */
    var realmProvider: Realm? = null
    var realmResults: RealmResults<RealmFeedItem>? = null

    /**
     * The latest copied list, posted after the adapter has it.
     */
    val dataLiveData = MutableLiveData<List<RealmFeedItem>>()

    private val changeListener = RealmChangeListener<RealmResults<RealmFeedItem>> { results ->
        val realm = realmProvider ?: return@RealmChangeListener
        val list: List<RealmFeedItem> = realm.copyFromRealm(results)
        WorkerHelper.runOnMainThread {
            adapter?.let { listAdapter ->
                // A list scrolled to the top stays at the top, so new conversations show.
                val atTop = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() == 0
                @Suppress("UNCHECKED_CAST")
                (listAdapter as BaseListAdapter2<RealmFeedItem>).items = list
                listAdapter.notifyDataSetChanged()
                if (atTop) {
                    layoutManager?.scrollToPosition(0)
                }
            }
            dataLiveData.value = list
        }
    }

    private var adapter: MessageAdapter? = null
    private var layoutManager: RecyclerView.LayoutManager? = null

    /**
     * Starts the query for the given conversation types and feeds the adapter until owner is
     * destroyed.
     */
    fun bindAdapter(
        adapter: MessageAdapter,
        types: List<Int>,
        owner: LifecycleOwner,
        layoutManager: RecyclerView.LayoutManager?
    ) {
        this.adapter = adapter
        this.layoutManager = layoutManager
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                this@IMConversationListRepository.adapter = null
                this@IMConversationListRepository.layoutManager = null
                removeListener()
            }
        })
        RealmHelper.getInstance().executeInHandlerThread(Realm.Transaction { realm ->
            realmProvider = realm
            val results = realm.where(RealmFeedItem::class.java)
                .`in`("type", types.toTypedArray())
                .equalTo("deviceUserId", UserManager.getUserId() as Long?)
                .sort("date", Sort.DESCENDING)
                .findAllAsync()
            realmResults = results
            results.addChangeListener(changeListener)
        })
    }

    /**
     * The results belong to the Realm handler thread, so the listener is removed there.
     */
    private fun removeListener() {
        RealmHelper.getHandler().post {
            DebugLog.d("IMConversationListRepository", RemoveListenerLogSupplier(this))
            realmResults?.removeChangeListener(changeListener)
            realmResults = null
        }
    }
}
