/*
 * Builds a log message showing FontManager's current icon font override.
 */
package app.util2

object RemoteIconfontLog : () -> String {
    override fun invoke(): String {
        return "use remote iconfont: ${FontManager.iconFontOverride}"
    }
}
