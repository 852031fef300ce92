/*
 * Loads instrument sound resources. ensureInit fetches a config list from the server and runs
 * parseInstrument concurrently for each entry. parseInstrument downloads and unzips a package
 * unless prefs show its URL was already handled, then calls parseResources. parseResources reads a
 * per-type JSON file into resourceCache. The initializing and initialized flags stop repeated
 * calls from starting a second load.
 */
package audio.instrument

import app.continuation.MusicInstrumentFailureCallback
import app.continuation.MusicInstrumentResumeCallback
import com.alibaba.fastjson.JSON
import app.diagnostics2.SafeResumeAction
import app.buffer.CollectionUtils2
import download4.FileDownloadManager
import download4.FileDownloader2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import mobi.renvitec.community.audio.resource.MusicInstrument
import mobi.renvitec.community.audio.resource.MusicInstrumentResultModel
import app.net.request.RequestBuilder
import app.util2.FileUtils
import app.util2.PrefsUtil
import app.util2.SafeExecutor
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.suspendCoroutine

object MusicInstrumentUtil {
    /**
     * Nested as type, then outer JSON key, then inner JSON key, mapping to an mp3 File; only files
     * that exist on disk are stored.
     */
    val resourceCache: ConcurrentHashMap<String, HashMap<String, HashMap<String, File>>> =
        ConcurrentHashMap()
    /**
     * Set before the request and cleared before the caller is resumed; a caller arriving in
     * between gets null immediately and does not wait.
     */
    private var initializing: Boolean = false
    private var initialized: Boolean = false

    /**
     * return:
     * false: initialize failed
     * true: initialized
     * null: initializing
     */
    suspend fun ensureInit(): Boolean? {
        if (initialized) {
            return true
        }
        if (initializing) {
            return null
        }
        initializing = true
        // Resumed only from the launched IO coroutine, through SafeResumeAction: with false when
        // the config is missing, otherwise with the final initialized value.
        return suspendCoroutine { continuation ->
            GlobalScope.launch(Dispatchers.IO) {
                // The request's success and failure callbacks both hold this continuation; the
                // null check below handles a missing model.
                val model = suspendCoroutine<MusicInstrumentResultModel?> { continuation ->
                    val request = RequestBuilder.Options()
                        .execute("GET", "/api/v2/audio/tool/music/configs", MusicInstrumentResultModel::class.java)
                    request.successListener = MusicInstrumentResumeCallback(continuation)
                    request.responseListener = MusicInstrumentFailureCallback(continuation)
                }
                if (model == null || model.data == null) {
                    initializing = false
                    SafeExecutor.createRethrowRunner()
                        .execute("Continuation.safeResume", SafeResumeAction(continuation, false))
                    return@launch
                }
                val results = model.data ?: return@launch
                val deferredList = results
                    .map {
                        async {
                            parseInstrument(it)
                        }
                    }

                // initialized is true only if no parse failed, e.g. [true, false] gives false; an
                // empty config list gives true.
                val parseResults = if (deferredList.isEmpty()) emptyList() else deferredList.awaitAll()
                initializing = false
                initialized = !parseResults.contains(false)
                SafeExecutor.createRethrowRunner()
                    .execute("Continuation.safeResume", SafeResumeAction(continuation, initialized))
            }
        }
    }


    suspend fun parseInstrument(instrument: MusicInstrument): Boolean {
        val type = instrument.type ?: return false
        val url = instrument.resourcePackageUrl ?: return false
        // Prefs keep, per type, the last URL whose package was parsed successfully.
        val cacheKey = "INSTRUMENT_ZIP_PREFIX_${instrument.type}"
        val cachedUrl = PrefsUtil.getString(cacheKey)
        // folder to store the unzipped resource
        val path = File(FileDownloader2.targetDir, "$type/${CollectionUtils2.md5(url)}").absolutePath
        // Same URL as stored, so the download is skipped and the existing folder is parsed.
        if (url == cachedUrl) { // already downloaded
            // parse it now
            val parsed = parseResources(type, path)
            if (parsed) { // parsed successfully
            } else { // parsed failed
                return false
            }
        } else { // not downloaded
            // download
            val downloadedFile = FileDownloadManager.downloadToFile(url, null)
            if (downloadedFile == null) {
                return false
            } else {
                // unzip
                FileUtils.unzip(downloadedFile.absolutePath, path)
                // parse the resources
                val parsed = parseResources(type, path)
                if (parsed) { // parsed successfully
                    // save cache info
                    PrefsUtil.putString(cacheKey, url)
                } else { // parsed failed
                    return false
                }
            }
        }
        return true
    }

    fun parseResources(
        type: String,
        dir: String
    ): Boolean {
        // A type already cached is skipped if the folder exists; the check does not compare which
        // folder filled the cache.
        if (resourceCache[type] != null && File(dir).exists()) {
            return true
        }
        // Reuses the existing map so new keys merge into earlier entries.
        val cache = resourceCache[type] ?: HashMap()
        val jsonFile = File(dir, "$type.json")
        if (jsonFile.exists().not()) {
            return false
        }
        val jsonData = HashMap<String, Map<String, String>>()
        val jsonResources =
            JSON.parseObject(FileUtils.readString(jsonFile), jsonData.javaClass)
        jsonResources.forEach { (key, value) ->
            val soundMap = cache.getOrPut(key) {
                HashMap()
            }
            value.forEach { (key, value) ->
                val file = File(dir, "$value.mp3")
                if (file.exists()) {
                    soundMap[key] = file
                }
            }
        }
        // Stored even when the JSON held no entries, which still counts as success.
        resourceCache[type] = cache
        return true
    }
}
