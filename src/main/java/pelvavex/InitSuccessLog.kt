/*
 * Supplies a fixed init-success message text on each invoke.
 */
package pelvavex

object InitSuccessLog : () -> Any {
    override fun invoke(): Any {
        return "onInitSuccess"
    }
}
