/*
 * Holds the three intercept switches, each read once from the ability config on first use, and the
 * ResolveResult wrapper through which resolve learns whether interception produced an Intent.
 */
package app.nav

import android.content.Intent
import app.diagnostics2.DebugLog
import app.util2.AbilityConfig

class UrlInterceptConfig {
    companion object {
        val interceptEnabled by lazy { AbilityConfig.checkAbilityDefault("ac_url_intercept") }
        val httpInterceptEnabled by lazy { AbilityConfig.checkAbilityDefault("ac_url_intercept_http") }
        val addNewTaskEnabled by lazy { AbilityConfig.checkAbilityDefault("ac_url_intercept_add_new_task") }
    }

    /** Debug log of the interception decisions. */
    fun logger(message: () -> String) = DebugLog.d("MTActivityURL", message)

    class ResolveResult(val intent: Intent?)
}
