/*
 * Shows a paged comment list loaded from /api/comments/mineV2, or the reply variant when the
 * KEY_IS_REPLY argument is true, with pull-to-refresh. onViewCreated builds a CommentListPage
 * adapter, sets up the swipe layout and then calls loadComments, which needs both lateinit fields
 * assigned first. Each later pull reaches loadComments again through RefreshListener. loadComments
 * turns the spinner on, refreshes the adapter and turns the spinner off once the refresh ends,
 * whether it succeeds or fails.
 */
package app.homepage.comments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.BaseFragment
import app.callbacks3.ReadFlags
import com.toon.novel.ease.R
import comment.list.CommentListPage
import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus
import app.paging2.DurationStore

class MyCommentFragment : BaseFragment() {
    private lateinit var srpMyComment: SwipeRefreshPlus
    private lateinit var adapter: CommentListPage

    fun loadComments() {
        // The spinner is switched on before the refresh subscribes, and doFinally switches it off
        // again on success, on error or on disposal.
        srpMyComment.setRefresh(true)
        // The list shows a failed load; without an error consumer Rx would end the app.
        adapter.refresh().doFinally { srpMyComment.setRefresh(false) }.subscribe({}, {})
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.v8, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.bxg)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // When there are no arguments, or the key is missing, this defaults to false and gives the
        // plain comment page.
        val isReplyPage = arguments?.getBoolean("KEY_IS_REPLY") ?: false
        val listPage =
            CommentListPage().apply {
                val readFlags = ReadFlags().apply {
                    showUserInfo = true
                    showContent = true
                    showLikeCount = true
                    showReplyCount = true
                    // showSourceWork is the only flag that differs between the two pages; it is
                    // off on the reply page.
                    showSourceWork = !isReplyPage
                }
                val source = dataSource
                // The flags reach the data source only when it is a DurationStore; any other
                // source keeps its own flags.
                if (source is DurationStore<*, *>) {
                    source.readFlags = readFlags
                }
                apiUrl = "/api/comments/mineV2"
                putParam("page_limit", "20")
                // Only the reply page sends a type parameter; the comment page sends page_limit
                // alone.
                if (isReplyPage) {
                    putParam("type", "reply")
                }
            }
        this.adapter = listPage
        recyclerView.adapter = listPage
        val refreshLayout = view.findViewById<SwipeRefreshPlus>(R.id.c5f)
        refreshLayout.setScrollMode(2)
        refreshLayout.setOnRefreshListener(RefreshListener(this))
        // srpMyComment must be assigned before the loadComments call below reads it, or that call
        // throws an uninitialized-property error.
        this.srpMyComment = refreshLayout
        loadComments()
    }

    companion object
}
