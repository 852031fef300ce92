/*
 * Applies a chosen typeface on the main thread. It records the matching active node and name,
 * saves the name under a key for the current language so each language keeps its own choice, and
 * then reloads the reader.
 */
package app.fiction.content

import app.reader.typeface.ReaderTypefaceHelper
import app.util2.LanguageManager
import app.util2.PrefsUtil
import handler.WorkerHelper

class TypefaceSelectCallback(private val fragment: ReadSettingsFragment) : Function1<String, Unit> {
    override fun invoke(tf: String) {
        ReaderTypefaceHelper.selection.apply {
            WorkerHelper.requireMainThread()
            val node = ReaderTypefaceHelper.activeNodes.firstOrNull {
                it.name == tf
            }

            // An unknown name, or the name already in use, changes nothing, yet the reader is
            // still reloaded below.
            if (node != null && name != tf) {
                this.node = node
                name = tf

                PrefsUtil.putString(
                    "SelectedTypefaceName-${LanguageManager.getCurrentLanguage()}",
                    tf
                )
            }
        }

        fragment.readerController.reloadReader()
    }
}
