/*
 * Prepares Mars XLog when invoked. It first deletes old .xlog files in XLogUtil.xlogDir, keeping
 * the last three in sorted order. It then opens XLog on that directory, routes Log through it,
 * logs device info and wires DebugLog. Finally it signals through XLogUtil.mutableEnabled that
 * logging is ready. A failure during cleanup is reported and does not stop the open step.
 */
package app.diagnostics2

import app.error.ErrorLogger
import app.util2.AppContext
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
import java.io.File

/**
 * XLog初始化
 */
object XLogInitializer : () -> Unit {
    override fun invoke() {
        // 1. 清理过期日志
        cleanExpiredLogs()

        // 2. 初始化XLog
        openXLog()
    }

    /**
     * 清理过期日志
     *
     */
    private fun cleanExpiredLogs() {
        val logDir = File(XLogUtil.xlogDir)
        if (logDir.exists() && logDir.isDirectory) {
            try {
                val listFiles: Array<File>? = logDir.listFiles()
                if (!listFiles.isNullOrEmpty()) {
                    val logFiles = mutableListOf<File>()
                    for (file in listFiles) {
                        val fileName = file.name
                        // Any name that contains ".xlog" qualifies, not only names that end with
                        // it.
                        if (!fileName.contains(".xlog")) continue

                        logFiles.add(file)
                    }

                    // 排序后保留最后3个日志文件，其余删除
                    val groupedFiles = logFiles.sortedWith(FileNameComparator())
                    groupedFiles
                        ?.dropLast(3)
                        ?.forEach { fileToDelete ->
                            fileToDelete.delete()
                        }
                }
            } catch (e: Exception) {
                ErrorLogger.report(e)
            }
        }
    }

    /**
     * 初始化XLog
     */
    private fun openXLog() {

        // 2. 初始化xlog
        val logLevel: Int =
            when {
                // When AppConfig.enabled is true, only INFO and above is written and the console
                // stays closed below; otherwise every level is logged and echoed to the console.
                AppContext.AppConfig.enabled -> Xlog.LEVEL_INFO
                else -> Xlog.LEVEL_ALL
            }

        // Writes asynchronously into the same directory that cleanExpiredLogs trimmed.
        Xlog.open(
            true,
            logLevel,
            Xlog.AppednerModeAsync,
            "",  // cacheDir
            XLogUtil.xlogDir,
            "",  // nameprefix
            "",
        )

        Log.setLogImp(Xlog())

        // 3. 控制台日志
        Log.setConsoleLogOpen(!AppContext.AppConfig.enabled) // debug版不关闭控制台

        Log.d("XLogUtil", "initXLog: debug(false)")

        XLogUtil.logDeviceInfo()

        // A previously set DebugLog.logger is kept; DebugLog.debugSwitch is always overwritten.
        if (DebugLog.logger == null) {
            DebugLog.logger = TagMessageLogger
        }
        DebugLog.debugSwitch = AppPathProvider
        // This is called only after the logger and the DebugLog fields are set.
        XLogUtil.mutableEnabled.postValue(true)
    }
}
