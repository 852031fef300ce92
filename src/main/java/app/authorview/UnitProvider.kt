/*
 * A shared function object that does nothing when called and returns Unit.
 */
package app.authorview

object UnitProvider : () -> Unit {
    override fun invoke() {
        // Nothing
    }
}
