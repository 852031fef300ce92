/*
 * Removes the first adapter item whose topic id equals the given post id.
 */
package app.discover

class BlockPostHandler(val receiver: BlockablePostAdapter<*>) : (Int) -> Unit {
    override fun invoke(postId: Int) = receiver.removeFirstMatching(TopicIdMatcher(postId))
}
