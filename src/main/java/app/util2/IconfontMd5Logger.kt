/*
 * Builds a log message that shows the local iconfont md5 value.
 */
package app.util2

internal class IconfontMd5Logger(private val value: String) : () -> String {
    override fun invoke(): String {
        return "local iconfont md5: $value"
    }
}
