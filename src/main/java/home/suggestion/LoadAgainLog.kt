/*
 * Builds, only when the log needs it, a message for a repeated successful load.
 */
package home.suggestion

class LoadAgainLog(val loader: HomepageStore.ApiLoader<*>) : () -> String {
    override fun invoke(): String = "load ${loader.apiPath} success again"
}
