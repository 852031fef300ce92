/*
 * Holds one attempt to load an episode's images from an HTML page URL: a result callback, a cancel
 * flag, a StepTimer and a Bundle of report fields that ParseEpisodeCoroutine fills in.
 * getH5FileData downloads the page to a file and reads it back as text. report sends the bundle as
 * a broadcast event.
 */
package dorvilix

import android.os.Bundle
import app.buffer.CollectionUtils2
import app.bundle.BundleUtils
import app.content2.ReaderDetail
import app.timing.StepTimer
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.FileUtils
import app.util2.PrefsUtil
import download4.FileDownloadManager
import java.io.File
import mobi.renvitec.common.event.EventReporter

class H5FileEpisodeTask(val url: String) {
    var onResult: ((ReaderDetail) -> Unit)? = null
    var isCanceled = false

    val taskName: String = "H5FileEpisodeTask"
    val reportBundle = Bundle()
    val trace = StepTimer(taskName)

    suspend fun getH5FileData(): String? {
        // The file is named by the URL's md5, so one URL maps to one path in h5Dir.
        val path = File(h5Dir, CollectionUtils2.md5(url)).absolutePath
        val file = FileDownloadManager.downloadToFile(url, path)
        if (file == null) {
            // message lambda, never invoked
            val errorMessage = { "download file error <- $url" }
            // After a failed download the timer is stopped before returning null.
            trace.stop()
            return null
        }
        return try {
            FileUtils.readString(file)
        } catch (e: Throwable) {
            // message lambda, never invoked
            val errorMessage = { "read file error: $e <- $url" }
            null
        }
    }

    fun report(msg: String?) {
        // Prefs are checked only on the first successful report in a process; "first" is set when
        // no earlier success was stored.
        if (reportBundle.getBoolean("is_success") && cachedFirstSuccess == null) {
            val firstSuccess = PrefsUtil.getBoolean("H5FileTaskSuccessBefore")
            if (!firstSuccess) {
                reportBundle.putBoolean("first", true)
            }
            PrefsUtil.putBoolean("H5FileTaskSuccessBefore", true)
            cachedFirstSuccess = true
        }
        BundleUtils.putNonEmptyString(reportBundle, "message", msg)
        reportBundle.putString("click_url", url)
        val builder = EventReporter.EventBuilder(taskName)
        builder.broadcast = true
        builder.buildBundle(reportBundle)
    }

    companion object {
        /**
         * For each host, the first entry is a regex flag number and the remaining patterns and "-"
         * steps are applied in order.
         */
        val patternsByHost = mapOf(
            "mangapark.net" to listOf(
                "0", "<script type=\"qwik/json\">(.+?)(</script>)", "-", "\"(bhw|hwb)\".+?eltit/", "-", "https://[^\"]+"
            )
        )
        val isLocalParseEnabled: Boolean by lazy {
            val enabled = ConfigUtil.getIntOrDefault(AppHelper.getApplication(), "reader.h5_reader_local_parse", 1)
            enabled != 0
        }
        val h5Dir by lazy {
            File(AppHelper.getApplication().filesDir, "RalnoNix")
        }
        /**
         * Held per process, so the prefs success flag is read at most once.
         */
        var cachedFirstSuccess: Boolean? = null
    }
}
