/*
 * Builds text from the throwable's toString after a fixed run-exception label.
 */
package app.startup

class RunExceptionMessage(val t: Throwable) : Function0<String> {
    override fun invoke(): String = "run exception: " + t
}
