/*
 * Builds, only when needed, a message giving the loader state when a re-notify is skipped.
 */
package home.suggestion

class ReNotifySkipLog(val loader: HomepageStore.ApiLoader<*>) : () -> String {
    override fun invoke(): String = "current state is ${loader.state}, and successBefore -> no reNotify"
}
