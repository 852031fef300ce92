/*
 * Deletes a record's folder under filesDir/weex_audio, named by current language and record ID,
 * off the main thread.
 */
package app.recorder

import app.util2.AppHelper
import app.util2.LanguageManager
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.io.File

class RecordCacheProvider {
    var options = RecordTask.ConvertOptions()

    fun createCache(record: RecordTask): Completable {
        val recordId = record.recordId
        val path =
            "${AppHelper.getApplication().filesDir}/weex_audio/${LanguageManager.getCurrentLanguage()}-$recordId/"
        val file = File(path)
        // Deletion runs on an io thread, and only once the Completable is subscribed.
        return Completable.fromRunnable { file.deleteRecursively() }
            .subscribeOn(Schedulers.io())
    }
}
