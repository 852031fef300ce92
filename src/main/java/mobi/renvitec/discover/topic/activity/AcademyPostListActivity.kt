package mobi.renvitec.discover.topic.activity

import android.os.Bundle
import belnotra.BasePageActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.discover.PostFeedItem
import app.paging2.ListPresenter
import app.paging2.RemotePagingAdapter
import com.toon.novel.ease.R
import mobi.renvitec.widget.function.topic.TopicFeedData

class AcademyPostListActivity : BasePageActivity() {

    var topicId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.az)
        // A URI without a numeric topic_id falls back to DEFAULT_VALUE, 0, which is then sent to the API as
        // the string "0".
        topicId = intent.data?.getQueryParameter("topic_id")?.toIntOrNull() ?: DEFAULT_VALUE
        val recyclerView = findViewById<RecyclerView>(R.id.ab)
        val apiRequest = RemotePagingAdapter.ApiRequest().apply {
            api = "/api/post/list"
            // apiParams is built as a HashMap so the next apply block can cast it and add one more
            // entry.
            apiParams = hashMapOf(
                "topic_id" to topicId.toString()
            )
        }.apply {
            // Also list the current user's own posts
            (apiParams as HashMap<String, String>)["show_current_user_posts"] = "1"
        }
        val adapter: ListPresenter<TopicFeedData, PostFeedItem.PostViewHolder> = PostFeedItem(null, apiRequest)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Loading starts only after both the layout manager and the adapter are attached.
        recyclerView.adapter = adapter
        // Without an error consumer a failed load would end the app.
        adapter.refresh()
            .subscribe({}, {})
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
