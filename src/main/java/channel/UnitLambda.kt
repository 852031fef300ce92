/*
 * Shared no-op lambda, used as awaitClose's default cleanup block.
 */
package channel

object UnitLambda : () -> Unit {
    override fun invoke() {
    }
}
