/*
 * Builds a SpellChecker for the app language and hands it out through LiveData, keeping the state
 * of the last language asked for. getCheckerLiveData picks a stemmer, and a new CheckerState
 * starts loading that language's glossary files from filesDir/spell_checker. A file that is
 * missing, or whose md5 differs from the configured one, schedules a download through RemoteFile.
 * A checker is posted only after the full glossary has loaded with at least one word; until then
 * the LiveData stays empty.
 */
package spellcheck

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.buffer.CollectionUtils2
import app.util2.ConfigUtil
import app.util2.AppHelper
import app.util2.LanguageManager
import app.timing.StepTimer
import app.error.ErrorLogger
import download4.FileDownloadManager
import handler.WorkerHelper
import stemming.IndonesianStemmer
import stemming.VietnameseStemmer
import java.io.BufferedReader
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay

object SpellCheckerFactory {
    // get SpellChecker for the app language
    // return null, if the language is not supported
    // it is cached
    private var cachedChecker: CheckerState? = null
    /**
     * Returns null when no stemmer fits the language or the stemmer is disabled. The state is
     * rebuilt only when the stemmer's language differs from the cached key, so switching away and
     * back reloads the glossaries.
     */
    fun getCheckerLiveData(): LiveData<SpellChecker>? {
        val stemmer = when {
            LanguageManager.getLanguage(AppHelper.getContext()) == "id" -> IndonesianStemmer
            LanguageManager.isVietnamese(AppHelper.getContext()) -> VietnameseStemmer
            else -> null
        }

        if (stemmer == null || !stemmer.enabled) {
            return null
        }

        if (cachedChecker?.key != stemmer.language) {
            cachedChecker = CheckerState(
                key = stemmer.language,
                startSuffixList = stemmer.prefixes,
                endSuffixList = stemmer.suffixes,
                isOtherRule = stemmer.voiceLikeFilter,
                normalizer = stemmer.normalizer,
                loadCommonEnglish = stemmer.needCommonEnglish,
            )
        }

        return cachedChecker?.checkerLiveData
    }

    /**
     * Holds one language's checker inputs; constructing it starts loading at once, and
     * checkerLiveData gets a value only if loading succeeds.
     */
    private class CheckerState(
        val key: String,
        startSuffixList: List<List<String>>,
        endSuffixList: List<List<String>>,
        private val isOtherRule: ((String) -> Boolean)?,
        private val normalizer: ((newWord: String) -> String)?,
        private val loadCommonEnglish: Boolean,
    ) {
        private val startPatterns = startSuffixList
        private val endPatterns = endSuffixList

        /**
         * Makes the init block start loading at most once per instance.
         */
        private val initializing = AtomicBoolean(false)
        val checkerLiveData: MutableLiveData<SpellChecker> = MutableLiveData()

        init {
            if (initializing.compareAndSet(false, true)) {
                val measure = StepTimer("SpellCheckerFactory.$key")
                measure.start()
                WorkerHelper.runOrPostOnMain {
                    val fullGlossary = loadGlossary(key = key)
                    // The common English set is loaded only when the stemmer asks for it;
                    // otherwise the checker receives null for it.
                    val commonEnglishGlossary = if (loadCommonEnglish) loadGlossary(key = "common_english") else null
                    // postValue may be called from any thread; nothing is posted when the full
                    // glossary is null.
                    if (fullGlossary != null) {
                        checkerLiveData.postValue(
                            SpellChecker(
                                fullGlossary,
                                commonEnglishGlossary,
                                startPatterns,
                                endPatterns,
                                isOtherRule,
                                normalizer
                            )
                        )
                    }
                    measure.stop()
                }
            }
        }


        /**
         * Must run on a worker thread. Returns the file's words, or null when the file is absent
         * or yields no words. A missing file returns null while its download is queued, but a file
         * with a mismatched md5 is still read this time.
         */
        private fun loadGlossary(key: String): Set<String>? {
            WorkerHelper.requireWorkerThread()

            val remoteFile = RemoteFile(key = key)
            val file = if (remoteFile.file.isFile) {
                val md5 = CollectionUtils2.md5(remoteFile.file)
                // download again when the configured md5 differs from the local file
                if (md5.isNotEmpty() && !remoteFile.md5.isNullOrEmpty() && md5 != remoteFile.md5) {
                    WorkerHelper.postSuspend { remoteFile.downloadFile() }
                }
                remoteFile.file
            } else {
                WorkerHelper.postSuspend { remoteFile.downloadFile() }
                null
            }

            if (file?.isFile == true) {
                val words = readWords(
                    inputStream = file.inputStream(),
                    desc = "remote",
                )

                if (words.isNotEmpty()) {
                    return words
                }
            }

            return null
        }

        /**
         * Adds one lowercased, trimmed word per line to a set, so duplicates collapse. On an
         * error, the words read so far are still returned, and the error is logged with desc and
         * this state's key.
         */
        private fun readWords(inputStream: InputStream, desc: String): Set<String> {
            val words = mutableSetOf<String>()
            try {
                BufferedReader(InputStreamReader(inputStream)).use { reader ->
                    var line: String?
                    while (reader.readLine().also { line = it } != null) {
                        words.add(line!!.lowercase().trim())
                    }
                }
            } catch (e: Throwable) {
                ErrorLogger.errorHandler?.invoke(
                    e.message,
                    "$desc glossary($key) error",
                )
            }
            return words
        }
    }

    /**
     * Reads the download url and expected md5 from the config keys spell.<key>.url and
     * spell.<key>.md5; the local path is spell_checker/<key>.
     */
    private class RemoteFile(key: String) {
        val context: Context = AppHelper.getContext()
        val url =
            ConfigUtil.getStringOrDefault(
                context,
                "spell.$key.url",
                when (key) {
                    "vietnam" -> "https://cn.e.pic.example/for-clients/${key}_word_dataset.txt"
                    "indonesian" -> "https://cn.e.pic.example/for-clients/${key}_word_dataset.txt"
                    "common_english" -> "https://cn.e.pic.example/for-clients/${key}_word_dataset.txt"
                    else -> ""
                }
            )
        val md5 =
            ConfigUtil.getStringOrDefault(
                context,
                "spell.$key.md5",
                ""
            )
        val file = File(File(AppHelper.getContext().filesDir, "spell_checker"), key)

        /**
         * Waits 100 ms, then downloads to the local path; the file is read only on a later load.
         */
        suspend fun downloadFile() {
            val url = url ?: return
            delay(100)
            FileDownloadManager.downloadToFile(url, file.absolutePath)
        }
    }
}
