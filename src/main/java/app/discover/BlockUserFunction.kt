package app.discover

import kotlin.jvm.internal.FunctionReferenceImpl

internal class BlockUserFunction(receiver: Any?): FunctionReferenceImpl(1, receiver, BlockablePostAdapter::class.java,
    "blockUser", "blockUser(J)V", 0), Function1<Long, Unit> {
    /**
     * Wraps the id in an OwnerIdMatcher and removes the first matching post from the bound BlockablePostAdapter.
     */
    override fun invoke(p1: Long) {
        (receiver as BlockablePostAdapter<*>).removeFirstMatching(OwnerIdMatcher(p1))
    }
}
