/*
 * Removes a blocked user's comments from the section's list: it keeps the items whose user id
 * differs, and replaces the data and redraws only when at least one item was dropped.
 */
package comment.list

import app.comment3.Comment

class BlockUserHandler(
    private val receiver: CommentSection2
) : Function1<Long, Unit> {
    override fun invoke(userId: Long) {
        val items =
            receiver.dataSource.items.filter {
                (it as Comment).user?.id != userId
            }
        if (items.size != receiver.dataSource.itemCount) {
            receiver.dataSource.setData(
                items
            )
            receiver.dataSource.notifyDataSetChanged()
        }

    }

}
