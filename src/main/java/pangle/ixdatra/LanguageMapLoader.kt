package pangle.ixdatra

import app.util2.AppHelper
import app.util2.ConfigUtil

/**
 * Fills [target] from the remote config "short_play.language_map": backend language code to
 * Pangle content language code. Entries whose value is not text are skipped.
 */
class LanguageMapLoader(private val target: MutableMap<String, String>) : () -> Unit {
    override fun invoke() {
        val json = ConfigUtil.getJsonObject(AppHelper.getApplication(), "short_play.language_map") ?: return
        for ((key, value) in json) {
            if (value is String) target[key] = value
        }
    }
}
