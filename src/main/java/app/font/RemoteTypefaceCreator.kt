/*
 * Produces a Typeface from a font file named by the URL's md5 under filesDir/font. The file is
 * fetched through the pluggable downloader when it is absent. getTypeface runs loadFromLocal once
 * and keeps the result in typeface; a confirmed load failure makes every later call return null.
 * If the file exists, it is loaded at once. When the md5 stored in prefs differs from the URL's, a
 * background download also runs, and the md5 is saved on success. If the file is missing, the
 * coroutine suspends while the downloader runs on the main thread, then loads the file.
 */
package app.font

import android.graphics.Typeface
import app.buffer.CollectionUtils2
import handler.WorkerHelper
import app.util2.AppContext
import app.util2.PrefsUtil
import app.util2.SafeExecutor
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File

/**
 * 远程字体: 优先从本地文件创建, 本地文件不存在时通过[downloader]下载
 */
class RemoteTypefaceCreator(
    val name: String,
    val url: String,
    private val oldLocalFile: File?,

    ) {
    companion object {

        /**
         * callback.params(success)
         */
        var downloader: ((RemoteTypefaceCreator, callback: (Boolean) -> Unit) -> Unit)? = null
    }

    val logTag: String = "RemoteTypefaceBean"

    private var typeface: Typeface? = null

    val localFile: File
    private var localMd5: String?
    private val remoteMd5: String

    /**
     * E.g. name "CormorantGaramond" gives the prefs key "CormorantGaramond_font_md5".
     */
    private val md5Key: String = "${name}_font_md5"

    init {
        localMd5 = PrefsUtil.getString4(md5Key)
        remoteMd5 = CollectionUtils2.md5(url)
        // A different URL gives a different md5 and so a different file; files for other URLs are
        // left in place.
        val fileName = "font/${remoteMd5}.ttf"
        localFile = File(AppContext.application.filesDir, fileName)
    }

    private var loadFailed = false

    /**
     * loadFailed is only set by loadLocalOrFail, and nothing here clears it.
     */
    suspend fun getTypeface(): Typeface? {
        if (loadFailed) {
            return null
        }
        if (typeface == null) {
            loadFromLocal()
        }
        return typeface
    }

    private suspend fun loadFromLocal() {
        val oldFile = oldLocalFile
        // Migration: an old file is renamed into localFile only when localFile does not exist yet,
        // and the parent directory is created first.
        if (oldFile != null && oldFile.isFile) {
            if (localFile.isFile) {
                // 本地文件已存在, 旧文件不处理
            } else if (oldFile.isFile) {
                val currentFileParent = localFile.parentFile
                if (currentFileParent != null) {
                    if (!currentFileParent.exists()) {
                        currentFileParent.mkdirs()
                    }
                    oldFile.renameTo(localFile)
                }
            }
        }

        if (localFile.isFile) {
            typeface = SafeExecutor.runSafely(logTag + '.' + name + ".createFromFile") {
                Typeface.createFromFile(localFile)
            }

            // A first load failure waits one second and retries once; a second failure sets
            // loadFailed.
            if (typeface == null) {
                delay(1000)
                loadLocalOrFail("firstError")
            } else {
                // md5不一致时下载新字体
                if (localMd5 != remoteMd5) {
                    downloader?.invoke(this@RemoteTypefaceCreator) { success ->
                        if (success) {
                            PrefsUtil.putString(md5Key, remoteMd5)
                            localMd5 = remoteMd5
                        }
                    }
                }
            }

            return
        }

        // Suspends until LoadFromLocalCallback, handed con and the downloader's success flag,
        // resumes it. The downloader itself is started on the main thread.
        val success = suspendCancellableCoroutine<Boolean> { con ->
            WorkerHelper.postOnMain {
                val loadFromLocalCallback = LoadFromLocalCallback(this, con)

                downloader?.invoke(this@RemoteTypefaceCreator) { success ->
                    if (success) {
                        PrefsUtil.putString(md5Key, remoteMd5)
                        localMd5 = remoteMd5
                    }

                    loadFromLocalCallback(success)
                }
            }
        }

        // A failed download leaves typeface null without setting loadFailed, so the next
        // getTypeface call downloads again.
        if (success) {
            loadLocalOrFail("afterDownload")
        }
    }

    fun loadLocalOrFail(desc: String) {
        typeface = SafeExecutor.runSafely("$logTag.$name.${desc}") {
            Typeface.createFromFile(localFile)
        }

        if (typeface == null) {
            loadFailed = true
        }
    }

    /**
     * Equality and hash use only the constructor values, never the loaded typeface or the md5
     * state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoteTypefaceCreator) return false

        if (name != other.name) return false
        if (url != other.url) return false
        if (oldLocalFile != other.oldLocalFile) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + (oldLocalFile?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RemoteTypefaceCreator(name=$name, url=$url, oldLocalFile=$oldLocalFile)"
    }

}
