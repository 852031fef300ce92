/*
 * Pairs a post comment with its audio detail model; toString prints the post id and detail id.
 */
package audio.detail

import app.comment3.Comment
import mobi.renvitec.community.audio.template.ValroDexDetailResultModel

class PostDetailState(var post: Comment?, var detailModel: ValroDexDetailResultModel?) {
    override fun toString(): String {
        return "id: ${post?.id}, biz_id: ${detailModel?.id}"
    }
}
