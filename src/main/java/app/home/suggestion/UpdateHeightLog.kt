/*
 * Builds, when invoked, a log message naming the updated height.
 */
package app.home.suggestion

class UpdateHeightLog(private val height: Int):Function0<String> {
    override  fun invoke(): String {
        return "updateHeight $height"
    }
}
