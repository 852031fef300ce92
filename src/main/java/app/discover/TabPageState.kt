/*
 * A CommentSection2 that also holds its own AlsoLikesAdapter, built with 0, and a
 * PlaceholderAdapter.
 */
package app.discover

import comment.list.CommentSection2

class TabPageState(type: Int, cls: Class<CommentSection2.CommentViewHolder>): CommentSection2(type, cls) {
    var alsoLikesAdapter = AlsoLikesAdapter(0)
    var placeholderAdapter = PlaceholderAdapter()
}
