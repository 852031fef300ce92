/*
 * Feed post parsed from JSON that adds review, block, pin, excellence and repost fields to
 * DiscoverPost. As a DeletableItem, it counts as deleted when its local flag is set or when its
 * owner is blocked. Equality compares identity, text and link fields, the reposted original and
 * only the author's follow state. getItemId picks an id from the nested item type model.
 */
package mobi.renvitec.discover.follow.model

import android.text.TextUtils
import androidx.annotation.Keep
import blockuser.BlockUserHelper
import app.buffer.CollectionUtils2
import com.alibaba.fastjson.annotation.JSONField
import app.comment.CommentItem
import app.fiction.model.DeletableItem
import app.util2.ConditionalSelector

@Keep
class DynamicModel: DiscoverPost(), DeletableItem {

    /**
     * Changed only through updateDeleteState and not mapped from JSON.
     */
    private var innerDeletedState: Boolean = false

    @JSONField(name = "review_type")
    var reviewType: Int = -1 // 2 需要审核的内容

    @JSONField(name = "block_reason_text")
    var blockReasonText: String = ""

    fun beNeedReview(): Boolean = reviewType == 2

    fun beAudioCommunity() = subType == 4
    fun isRepost() = subType == 5

    @JSONField(name = "original_activity")
    var original: DynamicModel? = null

    @JSONField(name = "is_excellent")
    var isExcellent: Boolean = false

    @JSONField(name = "is_top")
    var isTop: Boolean = false

    @JSONField(name = "recent_comments")
    var recentComments: ArrayList<CommentItem>? = null

    @JSONField(name = "show_block_reason")
    var showBlockReason: Boolean = false
    fun showLikeArea(): Boolean = true

    /**
     * User objects are not compared in full, only their isFollowing values. So a follow change
     * makes two otherwise equal posts differ, and two posts with no user match on this part.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is DynamicModel) return false
        val o = other

        val userEqual = this.user?.isFollowing == o.user?.isFollowing

        return id == o.id &&
                type == o.type &&
                subType == o.subType &&
                content == o.content &&
                title == o.title &&
                stickerUrl == o.stickerUrl &&
                itemClickUrl == o.itemClickUrl &&
                original == o.original &&
                userEqual
    }

    override fun ownerId(): Long {
        // -1 when there is no user, so no owner is looked up.
        return this.user?.id ?: -1
    }

    override fun updateDeleteState(deleted: Boolean) {
        innerDeletedState = deleted
    }

    // Deleted locally, or written by a blocked user.
    override fun deleteState(): Boolean {
        if (innerDeletedState) return true
        return BlockUserHelper.isBlocked(ownerId())
    }

    // Prefers the post id, then the comment id, then this item's own id.
    override fun getItemId(): Int {
        // Without an item type model the own id is used. For example, postId 0 and commentId 7
        // give 7, and postId 3 gives 3.
        val itemTypeModel = itemTypeModel ?: return id
        val commentIdOrNull = ConditionalSelector.select(itemTypeModel.commentId > 0, itemTypeModel.commentId, null)
        return ConditionalSelector.select(itemTypeModel.postId > 0, itemTypeModel.postId, commentIdOrNull) ?: id
    }

    fun havePicture(): Boolean = CollectionUtils2.isNotEmpty(images) || !TextUtils.isEmpty(stickerUrl)
}
