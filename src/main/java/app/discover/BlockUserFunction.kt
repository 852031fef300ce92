package app.discover

internal class BlockUserFunction(val receiver: BlockablePostAdapter<*>) : (Long) -> Unit {
    /**
     * Wraps the id in an OwnerIdMatcher and removes the first matching post from the bound BlockablePostAdapter.
     */
    override fun invoke(p1: Long) {
        receiver.removeFirstMatching(OwnerIdMatcher(p1))
    }
}
