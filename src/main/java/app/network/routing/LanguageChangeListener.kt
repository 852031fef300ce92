/*
 * Stores the new language globally, then rebuilds RouteManager's route list for it.
 */
package app.network.routing

class LanguageChangeListener(
    private val receiver: RouteManager
) : (String) -> Unit {
    override fun invoke(language: String) {
        RouteManager.currentLanguage = language
        receiver.refreshRoutes()
    }
}
