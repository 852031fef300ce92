/*
 * Updates the repost count shown on the header's bottom item after a successful share. Start,
 * cancel and failure callbacks do nothing.
 */
package app.postdetail2

import com.toon.novel.ease.R
import mobi.renvitec.community.databinding.PostDetailLayoutHeaderBinding
import app.feed.model.RepostCommentItem
import app.share.listener.ShareListener

class RepostCountListener(
    val post: RepostCommentItem,
    val binding: PostDetailLayoutHeaderBinding,
    val initialPost: RepostCommentItem,
): ShareListener {
    override fun onShareStart(s: String) {

    }

    override fun onShareCancel(contentType: String?) {

    }

    override fun onShareFail(s: String, target: String?) {

    }

    override fun onShareSuccess(s: String, target: Any?) {
        // The increment goes to post, and the summary is built from post's count.
        post.repostCount++
        val context = binding.rootView.context
        // A count of zero shows the text resource a77 instead of the number.
        binding.bottomItem.setSummary(if (post.repostCount == 0) context.getString(R.string.a77) else post.repostCount.toString())
    }
}
