/*
 * Supplies a fixed log text about a Reactor invocation.
 */
package app.module

object ReactorLog : Function0<String> {
    override fun invoke(): String="do on Reactor invoke !!!"

}
