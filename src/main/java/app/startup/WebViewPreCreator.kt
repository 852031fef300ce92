/*
 * Handles WebView startup work in two independent ways. tryLockFile checks a process's
 * webview_data.lock file. If the file can be locked, the lock is released at once; otherwise, or
 * if an error occurs, the file is deleted and rebuilt through createLockFile, with Firebase events
 * logged along the way. preCreateWebView creates and destroys one WebView, timed by StepTimer,
 * when prefs, device memory level and API level allow it. The companion's settings are read once
 * and cached for the process.
 */
package app.startup

import android.annotation.TargetApi
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import app.diagnostics2.DeviceLevelUtil
import app.diagnostics2.MemoryLevel
import app.error.ErrorLogger
import app.timing.StepTimer
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.PrefsUtil
import app.webview.WebViewClientTask
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import java.io.RandomAccessFile

class WebViewPreCreator(val application: Application) {
    val tag = "WebViewInit"

    companion object {
        /**
         * Each lazy setting is read on first access only, so later changes to prefs or config are
         * not seen in this process.
         */
        val preCreateEnabled by lazy {
            PrefsUtil.getBoolean("pre_create_web_view", true)
        }
        /**
         * This threshold is compared with the device level's value. The default is
         * MemoryLevel.MIDDLE, so devices rated below it skip pre-creation.
         */
        val preCreateLevel by lazy {
            ConfigUtil.getIntOrDefault(
                context = AppHelper.application,
                key = "webview.pre_create_level",
                defaultValue = MemoryLevel.MIDDLE.value
            )
        }

        val tryLockEnabled by lazy {
            PrefsUtil.getBoolean("try_lock_file", true)
        }

        fun isTryLockEnabled(): Boolean = tryLockEnabled
    }

    @TargetApi(Build.VERSION_CODES.P)
    fun tryLockFile(processName: String) {
        if (!isTryLockEnabled()) {
            return
        }
        // An empty processName points at the main process's app_webview directory. Any other name
        // is appended directly, so "x" gives app_webviewx.
        val filePath = "${application.dataDir.absolutePath}/app_webview$processName/webview_data.lock"
        val file = File(filePath)
        val exist = file.exists()
        if (exist) {
            var isMainProcess = false
            if (processName.isEmpty()) {
                isMainProcess = true
            }
            try {
                RandomAccessFile(file, "rw").use { raf ->
                    raf.channel.tryLock()?.apply {
                        close()
                    } ?: file.delete().let { deleted ->
                        createLockFile(deleted, file, isMainProcess)
                    }
                }
            } catch (e: Exception) {
                // If opening or locking throws, the file is deleted when present. If the file is
                // absent, createLockFile receives false and creates nothing.
                ErrorLogger.errorHandler?.invoke(e.message, "tryLock failed")
                file.exists().let {
                    if (it) {
                        file.delete()
                    } else false
                }.let { deleted ->
                    createLockFile(deleted, file, isMainProcess)
                }
            }
        } else {
            // A missing lock file is only reported to Firebase; nothing is created.
            val isMainProcess: Boolean = processName.isEmpty()
            val eventBundle = Bundle().apply {
                putString("file", filePath)
                putBoolean("main", isMainProcess)
            }
            FirebaseAnalytics.getInstance(application)
                .logEvent("WebViewLockFileNotExist", eventBundle)
        }
    }

    fun createLockFile(exist: Boolean, file: File, isMainProcess: Boolean) {
        try {
            val eventBundle = Bundle().apply {
                putString("file", file.absolutePath)
                putBoolean("main", isMainProcess)
            }
            FirebaseAnalytics.getInstance(application)
                .logEvent("WebViewCreateLockFile", eventBundle)
            // Here exist means the earlier delete succeeded. The file is created only in that
            // case, and only if it is still absent.
            if (exist && !file.exists()) {
                file.createNewFile()
            }
        } catch (e: Exception) {
            ErrorLogger.errorHandler?.invoke(e.message, "create $file error")
        }
    }

    fun preCreateWebView(): Boolean {
        if (!preCreateEnabled) {
            return false
        }
        // With the default MIDDLE threshold, a device whose level value is lower than MIDDLE's
        // returns false here.
        if (DeviceLevelUtil.getDeviceLevel(application).value < preCreateLevel) {
            return false
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false
        }

        val timing = StepTimer("$tag.preCreateWebView")
        timing.start()
        try {
            // The WebView is given a client and destroyed at once. If anything throws, false is
            // returned before timing.stop() runs.
            WebView(application).apply {
                webViewClient = WebViewClientTask()
                destroy()
            }
        } catch (e: Throwable) {
            return false
        }
        timing.stop()
        return true
    }
}
