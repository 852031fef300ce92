/*
 * Holds the shared state for cache clearing: the observed and root directories, their scanned
 * sizes, the removal candidates, the registered tasks and the lazily read config. Clear tasks set
 * bizType, call scanDirs, read totalSize and removeCandidates and delete from them, then finish
 * with clearUntilExpect. The lists and map have no locking of their own; the tasks lock on this
 * object.
 */
package app.diskcache

import android.app.Application
import app.callback4.ResultCallback
import app.util2.AbilityConfig
import app.util2.AppHelper
import app.util2.CacheUtils
import app.diagnostics2.DebugLog
import com.alibaba.fastjson.JSONObject
import java.io.File
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

object DiskCacheManager {
    var logger: ((tag: String, msg: String, tickJson: String) -> Unit)? = null

    val appContext: Application by lazy {
        AppHelper.getApplication()
    }

    val managerConfig by lazy {
        AbilityConfig.checkAbilityDefault("auto_disk_manager")
    }
    val expireMillis by lazy {
        val days = AbilityConfig.getInt("diskcache.expire", 30)
        days * 24 * 60 * 60 * 1000L
    }

    val reportStatus by lazy {
        AbilityConfig.getInt("diskcache.report_status", 0)
    }
    val autoScheduler by lazy {
        AutoClearScheduler()
    }
    // 扫描时受保护、不会被清理的目录
    val protectDirs by lazy {
        // Each entry is tested with endsWith against a lowercased absolute path; config entries
        // are split on commas and appended without duplicates.
        val list = arrayListOf("/weex", "/weex-so", "/download", "/downloads", "/imagepipeline", "/api-caches", "/toon_cache")

        val protectDirs = AbilityConfig.getString("api_setting.disk_mgr_protect_dirs")
        if (!protectDirs.isNullOrEmpty()) {
            protectDirs.split(",").forEach {
                if (it !in list) {
                    list.add(it)
                }
            }
        }

        list
    }

    /**
     * Tested with contains, so any path holding cache, such as .../cache/img, is marked
     * notImportant unless protected.
     */
    val skipDirs = arrayListOf("log", "cache")

    private val rootDirs = arrayListOf<FileWrapper>()

    init {
        // Runs after rootDirs is set above, since initializers run in declaration order; cacheDir
        // is the only root until addRootDir is called.
        addRootDir(appContext.cacheDir)
    }

    fun addRootDir(file: File?) {
        if (file?.isDirectory == true) {
            rootDirs.add(FileWrapper(file))
        }
    }

    var bizType = ""

    val tasks = mutableMapOf<String, () -> Unit>()

    fun totalSize(): Long {
        // Sums the sizes stored by the last scan without touching the disk, so deletions show only
        // after scanDirs.
        return observedDirs.sumOf { it.size }
    }

    fun clearUntilExpect(size: Long, cb: ResultCallback<Long>) {
        val clearSize = size.coerceAtLeast(0L)
        cb.onResult(clearSize)

        val sizeInfo = CacheUtils.formatSize(clearSize);
        { "clear size: $sizeInfo" }
        val extra = JSONObject()
        extra.put("clearSize", sizeInfo)
        extra.put("dataSize", CacheUtils.formatSize(totalSize()))
        extra.put("clear_bytes", clearSize)
        extra.put("data_bytes", totalSize())
        extra.put("expect_clear_bytes", threshold.clearSize)
        report(bizType, threshold.diskInfoJson, extra.toJSONString())
    }

    data class FileWrapper(val file: File, var protect: Boolean = false, var size: Long = 0, var notImportant: Boolean = false)

    /** 可能被清理的目录，scanDirs时临时记录 */
    val removeCandidates = arrayListOf<FileWrapper>()

    private val observedDirs by lazy {
        val files = arrayListOf<FileWrapper>()
        /**
         * The parent of cacheDir is added as protected, so each child inherits protect and none of
         * them becomes a candidate.
         */
        val cacheDir = appContext.cacheDir?.parentFile
        cacheDir?.let {
            files.add(FileWrapper(it, protect = true))
        }

        appContext.externalCacheDir?.parentFile?.let {
            if (it != cacheDir) {
                files.add(FileWrapper(it))
            }
        }

        files
    }
    val threshold by lazy {
        DiskInfo()
    }
    val isClearing = AtomicBoolean(false)
    val isRunning = AtomicBoolean(false)
    val pendingTags = mutableListOf<String>()


    // 统计文件大小并标记受保护的目录，返回 (大小, 是否受保护)
    private fun scanFile(wrapper: FileWrapper, skipScan: Boolean): Pair<Long, Boolean> {
        val file = wrapper.file
        if (file.isFile) {
            return file.length() to wrapper.protect
        }

        val isDir = file.isDirectory
        if (isDir) {
            var childResult = wrapper.protect
            val files = file.listFiles()
            if (files != null) {
                var size = 0L

                files.forEach {
                    // A child starts with its parent's protect flag, so protection flows down; any
                    // protected descendant turns childResult true, so it also flows up.
                    val childFile = FileWrapper(it, protect = wrapper.protect)

                    if (!skipScan) {
                        val path = it.absolutePath.lowercase(Locale.ROOT)
                        if (!childFile.protect) {
                            childFile.protect = protectDirs.any { path.endsWith(it) }
                        }
                        if (!childFile.protect) {
                            childFile.notImportant = skipDirs.any { path.contains(it) }
                        }
                    }

                    childResult = childResult or childFile.protect

                    val scanResult = scanFile(childFile, skipScan)
                    childResult = childResult or scanResult.second

                    size += scanResult.first
                }

                wrapper.size = size
                // Wrappers in observedDirs and rootDirs are reused across scans, so a protect flag
                // set here persists into later scans.
                if (childResult) {
                    wrapper.protect = true
                } else {
                    if (!skipScan) {
                        // Child directories were visited first; replacing them with this one keeps
                        // one candidate per unprotected subtree, e.g. a/b and a/c become just a.
                        removeCandidates.removeAll { it.file.parentFile == wrapper.file }
                        removeCandidates.add(wrapper)
                    }
                }

                return size to childResult
            }
        }

        return 0L to wrapper.protect
    }

    fun scanDirs(skipScan: Boolean) {
        observedDirs.forEach {
            scanFile(it, skipScan)
        }

        // Root directories are scanned only on full scans to collect candidates; their sizes never
        // enter totalSize.
        if (!skipScan) {
            rootDirs.forEach {
                scanFile(it, skipScan = false)
            };
            { "removeFileCandidates $removeCandidates" }
        };

        { "travelObservedDirs $observedDirs" }
    }

    fun report(tag: String, msg: String, extra: String) {
        // The logger gets the raw strings, while the debug log gets msg and extra wrapped in one
        // JSON object.
        logger?.invoke(tag, msg, extra)

        val json = JSONObject()
        json["msg"] = msg
        json["extra"] = extra
        DebugLog.d(tag) { json.toJSONString() }
    }
}
