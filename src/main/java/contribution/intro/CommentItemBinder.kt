/*
 * Fills one comment cell with the commenter's avatar and name, the comment text and time, the
 * linked work's cover, title and author, and the reply and like counts. It is a single stateless
 * Function4 object. CommentViewHolder assigns it as the adapter's onBind callback, and it then
 * runs for each cell position.
 */
package contribution.intro

import app.nav.UrlHandlerRouter
import android.view.View
import app.adapter.BinderViewHolder
import app.click3.SwitchClickListener
import app.feed3.HomeFeedResponse
import renvitec.mobi.renvitec_contribution.databinding.VhContributionIntroCommentBinding

object CommentItemBinder : Function4<Int, HomeFeedResponse.FeedSection.FeedSectionComment, View, BinderViewHolder, Unit> {
    override fun invoke(
        position: Int,
        comment: HomeFeedResponse.FeedSection.FeedSectionComment,
        view: View,
        holder: BinderViewHolder
    ) {
        val binding = VhContributionIntroCommentBinding.bind(view)

        binding.userAvatar.setImageURI(comment.imageUrl)
        binding.commentContent.text = comment.commentContent
        binding.userName.text = comment.name
        binding.contentImage.setImageURI(comment.commentWork.imageUrl)
        binding.contentTitle.text = comment.commentWork.title
        binding.contentArtist.text = comment.commentWork.authorName
        binding.commentDate.text = comment.commentTime
        // Both counts are shown as the text of their toString values.
        binding.commentComment.text = comment.commentCount.toString()
        binding.commentLike.text = comment.likeCount.toString()

        // A tap anywhere on the cell except clWorks, which has its own listener, is handled by
        // SwitchClickListener with the comment and the value 9.
        binding.root.setOnClickListener(SwitchClickListener(comment, 9))

        // The comment's linked work detail is opened.
        binding.clWorks.setOnClickListener { UrlHandlerRouter.getInstance().openUrl(null, comment.commentWork.articleDetail) }
    }
}
