/*
 * Supplies a fixed log message for giving up interception on a horizontal scroll.
 */
package ui.widget

object InterceptGiveUpLog: () -> String {
    override fun invoke() = "horizontal scroll give up intercept"
}
