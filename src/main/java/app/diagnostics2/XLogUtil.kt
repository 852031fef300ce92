/*
 * Controls and packages the app's xlog output. The enabled flag and its LiveData mirror expose the
 * on/off state, while xlogDir and xlogZipDir are derived from the app's external files directory.
 * zipLogs writes current device and user details into the log and flushes it. It then packs every
 * file in xlogDir into a single zip that replaces earlier ones.
 */
package app.diagnostics2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tencent.mars.xlog.Log
import app.util2.AppHelper
import app.util2.CacheUtils
import app.util2.DeviceInfo2
import app.util2.FileUtils
import app.util2.ScreenUtils
import app.core2.UserManager
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object XLogUtil {

    //是否启用xlog
    var enabled = false

    /**
     * Writable source behind enabledLiveData; observers only get the read-only view.
     */
    val mutableEnabled = MutableLiveData<Boolean>()
    val enabledLiveData: LiveData<Boolean> = mutableEnabled

    val xlogDir: String
        get() = "${AppHelper.getApplication().getExternalFilesDir(null)?.absolutePath}${File.separator}xlog"

    val xlogZipDir: String
        get() = "${AppHelper.getApplication().getExternalFilesDir(null)?.absolutePath}${File.separator}xlog-zip"

    @Throws(IOException::class)
    fun zipLogs(): File {
        // Logging device info before the synchronous flush makes it part of the files that are
        // zipped.
        logDeviceInfo()
        Log.appenderFlushSync(true)

        // clean zipDir
        val zipDir = File(xlogZipDir)
        if (!zipDir.exists()) {
            FileUtils.getOrCreateDir(xlogZipDir)
        } else {
            // Deletes previous archives so the zip directory holds only the new one.
            val files = zipDir.listFiles()
            files?.forEach {
                it.delete()
            }
        }

        val output = File(zipDir, "_xlog.zip")
        if (output.exists()) {
            output.delete()
        }
        output.createNewFile()
        val input = File(xlogDir)
        if (!input.exists()) {
            throw IOException("input not exist")
        }
        if (!input.isDirectory) {
            throw IOException("input is not a direction")
        }
        // Each log file becomes one top-level entry named after the file and is copied with a 1 KB
        // buffer. The use block closes the zip stream, which writes the archive's end data.
        ZipOutputStream(FileOutputStream(output)).use { zipOut ->
            val inputList = input.listFiles()
            inputList?.forEach {
                FileInputStream(it).use { fis ->
                    zipOut.putNextEntry(ZipEntry(it.name))
                    fis.copyTo(zipOut, 1024)
                }
            }
        }
        return output
    }


    /**
     * Writes the package, device id, user id, version, screen, free storage and memory level as
     * one info log entry.
     */
    fun logDeviceInfo() {
        //记录用户信息和设备信息
        Log.i(
            "XLogUtil",
            "current info  " +
                    "\npackage  : ${AppHelper.getPackageName()}" +
                    "\nudid     : ${DeviceInfo2.getUdid()}" +
                    "\nuserID   : ${UserManager.getUserId()}" +
                    "\nversion  : ${AppHelper.getVersionName()}" +
                    "\n screen   : ${ScreenUtils.getScreenSizeKey()}" +
                    "\n disk     : ${CacheUtils.getAvailableStorageBytes()}" +
                    "\n mem      : ${MemoryLevel.currentLevel(AppHelper.getApplication())}" +
                    "\n "
        )
    }
}
