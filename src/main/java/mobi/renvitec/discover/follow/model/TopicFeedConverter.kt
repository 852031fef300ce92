/*
 * Builds a TopicFeedData from a DynamicModel for the topic widgets. It copies the post fields,
 * rebuilds the author as a new UserInfo and converts the reposted original recursively. The
 * caller's flag can force the author to show as followed. The computed delete state, blocked
 * owners included, is applied last.
 */
package mobi.renvitec.discover.follow.model

import mobi.renvitec.widget.function.topic.TopicFeedData

object TopicFeedConverter {

    @JvmStatic
    fun convert(model: DynamicModel, updateUserFollowState: Boolean): TopicFeedData {
        return TopicFeedData().apply {
            this@apply.id = model.id
            this@apply.type = model.subType

            // 0 when the model has no user.
            this@apply.userId = model.user?.id?.toInt() ?: 0
            this@apply.title = model.title
            this@apply.content = model.content
            this@apply.likeCount = model.likeCount.toLong()
            this@apply.commentCount = model.commentCount.toLong()
            this@apply.recentComments = model.recentComments
            this@apply.createdAt = model.createAt
            this@apply.isLiked = model.isLiked
            this@apply.isTop = model.isTop
            this@apply.isExcellent = model.isExcellent
            this@apply.images = model.images
            this@apply.video = model.video

            // user stays null when the model has none.
            this@apply.user = model.user?.let { u ->
                TopicFeedData.UserInfo().apply {
                    this@apply.id = u.id
                    this@apply.nickname = u.nickname
                    this@apply.imageUrl = u.imageUrl
                    this@apply.avatarBoxUrl = u.avatarBoxUrl
                    // With the flag set, the author shows as followed whatever the model says.
                    this@apply.isFollowing = if (updateUserFollowState) true else u.isFollowing
                    this@apply.medals = u.medals
                    this@apply.vipLevel = u.vipLevel
                    this@apply.nameColor = u.nameColor
                }
            }

            this@apply.topics = model.topics
            this@apply.itemClickUrl = model.itemClickUrl

            this@apply.repostCount = model.repostCount
            this@apply.relationships = model.relationships

            // The original is converted with the flag off, so only the outer author's follow state
            // can be forced. Recursion stops at a post with no original.
            this@apply.oriPostInfo = model.original?.let {
                convert(it, false)
            }
            // 0 when there is no item type model.
            this@apply.postId = model.itemTypeModel?.postId ?: 0

            this@apply.showBlockReason = model.showBlockReason
            this@apply.blockReasonText = model.blockReasonText
            this@apply.canRepostToOtherTopic = model.canRepostToOtherTopic
            this@apply.mentionedUserInfo = model.mentionedUserInfo
            // deleteState is used instead of the raw flag, so a post by a blocked user arrives
            // already marked deleted.
            this@apply.updateDeleteState(model.deleteState())
        }
    }

}
