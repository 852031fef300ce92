/*
 * Supplies a predicate that returns true on every call and holds no state.
 */
package post.ui

object ConstantTrue : Function0<Boolean> {
    override fun invoke(): Boolean {
        return true
    }
}
