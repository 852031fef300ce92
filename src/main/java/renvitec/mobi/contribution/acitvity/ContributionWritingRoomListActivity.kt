package renvitec.mobi.contribution.acitvity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.writing.RankingPage
import app.callback3.EventDispatcher
import app.contribution3.WritingRoomJoinViewModel
import app.contribution4.DispatchCallback
import app.listeners.WritingRoomActionObserver
import app.listeners.WritingRoomListObserver
import app.listeners.WritingRoomLoadingObserver
import app.listeners.WritingRoomTitleObserver
import app.listeners.WritingRoomToastCallback
import app.ui3.RankPeriodAdapter
import app.ui3.RoomListAdapter
import app.util2.ApiRequests
import belnotra.BasePageActivity
import com.toon.novel.ease.R

/**
 * 写作室列表页: lists the writing rooms, the joined one first, under the ranking period. A tap on
 * a room joins it (EventDispatcher.onItemClick); once a join succeeds the room's entry page opens
 * on the tab given by the URI's "entryPage".
 */
class ContributionWritingRoomListActivity : BasePageActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
        const val DEFAULT_FLAG = 0
        const val INIT_MARKER = 0
    }

    var viewModel: WritingRoomJoinViewModel? = null

    /** The same view model, under the name the room click reads it by. */
    val joinViewModel: WritingRoomJoinViewModel?
        get() = viewModel

    /** The tab the room entry page opens on; the URI's "entryPage", else 0. */
    var entryParams = 0

    var titleAdapter: RankPeriodAdapter? = null
    var roomListAdapter: RoomListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contribution_writing_room_list)

        intent?.data?.getQueryParameter("entryPage")?.toIntOrNull()?.let { entryParams = it }

        val model = ViewModelProvider(this)[WritingRoomJoinViewModel::class.java]
        viewModel = model

        val titles = RankPeriodAdapter()
        val rooms = RoomListAdapter()
        rooms.onItemClickListener = EventDispatcher(this, 0)
        titleAdapter = titles
        roomListAdapter = rooms
        val recyclerView = findViewById<RecyclerView>(R.id.writing_room_list_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = ConcatAdapter(titles, rooms)

        val loadingObserver = WritingRoomLoadingObserver(this)
        model.loading.observe(this) { loadingObserver(it) }
        val titleObserver = WritingRoomTitleObserver(this)
        model.messageData.observe(this) { titleObserver(it) }
        val listObserver = WritingRoomListObserver(this)
        model.roomLiveData.observe(this) { listObserver(it) }
        val actionObserver = WritingRoomActionObserver(this)
        model.joinResultLiveData.observe(this) { actionObserver(it) }
        val toastCallback = WritingRoomToastCallback(this)
        model.errorLiveData.observe(this) { toastCallback(it) }

        loadRooms(model)
    }

    /** The room list goes to the view model through DispatchCallback (joined room moved first). */
    private fun loadRooms(model: WritingRoomJoinViewModel) {
        model.setLoading(true)
        @Suppress("UNCHECKED_CAST")
        ApiRequests.getJson(
            "/api/v2/novel/writingRoom/rooms", null,
            DispatchCallback(model, 2) as ApiRequests.ResponseListener<RankingPage>, RankingPage::class.java
        )
    }
}
