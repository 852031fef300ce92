/*
 * Drops every comment whose author id equals the given user id from the hot comment adapter, keeps
 * comments that have no user, and resubmits the shortened list.
 */
package app.detail

import app.comment3.Comment

// Removes the comments of a blocked user from the hot comment list
class BlockUserFunction(private val commentListHolder: CommentListHolder) : (Long) -> Unit {

    override fun invoke(userId: Long) {
        val data = commentListHolder.commentAdapter.dataList
        val newList = ArrayList<Comment>()
        for (comment in data) {
            val user = comment.user
            if (!(user != null && user.id == userId)) {
                newList.add(comment)
            }
        }
        // Equal sizes mean nothing was removed, so the adapter is left untouched.
        if (newList.size != commentListHolder.commentAdapter.itemCount) {
            commentListHolder.commentAdapter.submitList(newList)
            commentListHolder.commentAdapter.notifyDataSetChanged()
        }
    }
}
