/*
 * Builds, only when needed, a success message with path, page type and state.
 */
package home.suggestion

class LoadSuccessLog(val loader: HomepageStore.ApiLoader<*>) : () -> String {
    override fun invoke(): String = "load ${loader.apiPath}(${loader.pageType}) success: ${loader.state}"
}
