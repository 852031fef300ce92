/*
 * Returns a fixed log message saying the remote icon font equals the local one.
 */
package app.util2

object RemoteIconfontSameLog : () -> String {
    override fun invoke(): String = "remote iconfont same as local one"
}
