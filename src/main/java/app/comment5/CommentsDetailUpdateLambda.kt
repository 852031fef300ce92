/*
 * Applies a loaded comment thread page to the detail screen. When the page has a comment and the
 * adapter exists, the page and comment go onto the adapter's commentItem. A quote is built for the
 * comment if it has none, admin fields and the source tag are copied, and the item is refreshed.
 * Whatever the response, the author is then stored on the activity and the screen closes if that
 * author is blocked.
 */
package app.comment5

import app.model4.BannerItem
import app.comment3.CommentThreadPage
import app.ui.popup.ToastCompat
import blockuser.BlockUserHelper
import mobi.renvitec.discover.comment.activity.CommentsDetailActivity

class CommentsDetailUpdateLambda(private val activity: CommentsDetailActivity) : (CommentThreadPage?) -> Unit {
    override fun invoke(response: CommentThreadPage?) {
        val adapter = activity.adapter
        if (response?.commentItem != null && adapter != null) {
            adapter.commentItem.adminInfo = response
            if (response.commentItem != null) {
                adapter.commentItem.comment = response.commentItem
                // no quote on the comment: build one from the content
                if (response.commentItem.quote == null && response.content != null) {
                    // The quote takes the content's title, image and click target. Its subtitle is
                    // the author name, or the episode title when there is no author.
                    val q = BannerItem()
                    response.commentItem.quote = q
                    q.title = response.content!!.title
                    if (response.content!!.author != null)
                        q.subtitle = response.content!!.author.name
                    else if (response.commentItem.episode != null)
                        q.subtitle = response.commentItem.episode.title
                    q.imageUrl = response.content!!.imageUrl
                    q.clickUrl = response.content!!.clickUrl
                    if (q.clickUrl == null)
                        // With no click target, a deep link is built from the content id.
                        q.clickUrl = "exampleapp://contents/detail/" + response.content!!.id

                }
            }
            adapter.commentItem.comment.isAdmin = response.isAdmin
            adapter.commentItem.comment.adminClickUrl = response.adminClickUrl
            // update source
            adapter.commentItem.comment.bizType = adapter.commentItem.sourceTag
            adapter.commentItem.notifyDataSetChanged()
        }
        // A null response or missing user checks id 0 against the block list.
        val userId = response?.commentItem?.user?.id ?: 0L
        activity.user = response?.commentItem?.user
        if (BlockUserHelper.isBlocked(userId)) {
            ToastCompat.showShort("user blocked!!")
            activity.finish()
        }
    }
}
