package pangle.ixdatra

import android.net.Uri
import app.util2.LanguageManager
import kotlinx.coroutines.runBlocking

/**
 * Warm-up for a deferred deep link: when the link names a Pangle short play by its "id" query
 * parameter, the Pangle SDK is initialised ahead of opening it. Runs on a worker thread.
 */
class PangleUrlHandler(private val deepLink: String) : () -> Unit {
    override fun invoke() {
        val id = Uri.parse(deepLink).getQueryParameter("id") ?: return
        if (PangleIdConverter.toPangleId(id) == null) return
        runBlocking {
            PangleSupplier(LanguageManager.getCurrentLanguage()).ensureInit()
        }
    }
}
