/*
 * Returns fixed text reporting that the after-home initialization completed.
 */
package app.startup

object AfterHomeCompleteMessage : Function0<String> {
    override fun invoke(): String = "initAfterHomeResume() called complete, return false to end task!"
}
