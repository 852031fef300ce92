/*
 * Lazy log message saying the current version name is above the latest one; the text is built only
 * when invoked, and null names print as "null".
 */
package app.ui4

class VersionMismatchMessage(private val currentVersionName: String?, private val latestVersionName: String?) : () -> String {

    override fun invoke(): String {
        var sb = StringBuilder()
        sb.append("currentVersionName(").append(currentVersionName).append(") > latestVersionName(").append(latestVersionName).append(")")
        return sb.toString()
    }
}
