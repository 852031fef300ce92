package mobi.renvitec.im.widget.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.greeting.GroupNoticeAdapter
import app.im.model.GroupNoticeResult
import app.listener.EventForwarder
import app.net.request.RequestBuilder
import belnotra.BasePageActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.toon.novel.ease.R

/**
 * The notices of the user's group chats (join requests and the like). Pulling down reloads the
 * list; a notice with open actions offers them on click and is updated in place once reviewed.
 */
class GroupNoticeActivity : BasePageActivity() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    @JvmField
    val adapter = GroupNoticeAdapter()
    lateinit var refreshLayout: SmartRefreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_notice)
        adapter.listener = this
        findViewById<RecyclerView>(R.id.noticeList).apply {
            layoutManager = LinearLayoutManager(this@GroupNoticeActivity)
            adapter = this@GroupNoticeActivity.adapter
        }
        refreshLayout = findViewById(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener(EventForwarder(this, 0))
        loadData()
    }

    /** Loads the notices afresh; the list endpoint is a reading from the neighbouring /api/feeds calls. */
    fun loadData() {
        val request = RequestBuilder.Options().execute("GET", "/api/feeds/getNotices", GroupNoticeResult::class.java)
        request.successListener = RequestBuilder.ItemListener { result ->
            refreshLayout.finishRefresh()
            result?.data?.let { adapter.setData(it) }
        }
    }
}
