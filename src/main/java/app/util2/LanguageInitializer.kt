/*
 * Reads the saved app language and passes it to ApiHostManager as the API language.
 */
package app.util2

import android.content.Context

internal class LanguageInitializer(private val context: Context) : () -> Unit {
    override fun invoke() {
        val language = LanguageManager.getLanguage(context)
        ApiHostManager.changeLanguage(language)
    }
}
