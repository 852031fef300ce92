/*
 * Builds one ConcatAdapter for a post's comment page, stacked as a header, a body adapter for the
 * given content id and comment type, and a paged request that loads comment threads. The
 * constructor arguments are copied into the mutable fields before the body adapter and request
 * read them.
 */
package app.postdetail2

import androidx.recyclerview.widget.ConcatAdapter
import com.toon.novel.ease.R
import comment.list.CommentSection2
import app.comment3.CommentThreadPage
import app.discover.TabPageState

class PostCommentsPage(contentId: Int, commentType: Int) {

    var headerAdapter: PostHeaderAdapter
    @JvmField
    var bodyAdapter: PostDetailAdapter
    var concatAdapter: ConcatAdapter

    @JvmField
    var request: TabPageState
    var contentId = 0
    var commentType = 0

    init {
        headerAdapter = PostHeaderAdapter()
        this.contentId = contentId
        this.commentType = commentType
        bodyAdapter = PostDetailAdapter(this.contentId, this.commentType)
        concatAdapter = ConcatAdapter()
        // Each row inflates layout k2 into a CommentViewHolder, and each page is parsed as
        // CommentThreadPage from the comments endpoint.
        request =
            TabPageState(R.layout.k2, CommentSection2.CommentViewHolder::class.java)
        request.modelClass = CommentThreadPage::class.java
        request.apiUrl = "/api/postComments/index"
        request.putParam("content_id", this.contentId.toString())
        // The type parameter is always "1"; commentType reaches only the body adapter.
        request.putParam("type", "1")

        // The order of the addAdapter calls sets the on-screen order: header, body, then comments.
        concatAdapter.addAdapter(headerAdapter)
        concatAdapter.addAdapter(bodyAdapter)
        concatAdapter.addAdapter(request)
    }
}
