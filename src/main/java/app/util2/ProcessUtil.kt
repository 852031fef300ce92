/*
 * Decides whether code runs in the app's main process by comparing the current process name with
 * the package name, ignoring case. The name comes from up to three sources, tried in order:
 * Application.getProcessName on API 28 and above, then a reflective call to
 * ActivityThread.currentProcessName, then a scan of ActivityManager's running processes for the
 * current pid. Each fallback runs only when the result so far is null or empty. If every source
 * fails, the name stays null and the comparison returns false.
 */
package app.util2

import android.annotation.SuppressLint
import android.app.Application
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import app.error.ErrorMessage
import kotlin.jvm.internal.Ref

/**
 * 进程工具类
 * 提供进程信息查询和判断功能
 */
object ProcessUtil {
    /**
     * 通过进程名称判断当前进程是否为主进程
     * 处理不同Android版本的进程名称获取方式
     *
     * @param context 应用上下文
     * @return 是否为主进程（包名与进程名忽略大小写相等）
     */
    fun isMainProcess(context: Context): Boolean {
        // Below API 28 the first source is skipped, and the chain starts at the reflective lookup.
        var processName = if (Build.VERSION.SDK_INT >= 28) {
            Application.getProcessName().takeIf { Build.VERSION.SDK_INT >= 28 }
        } else null
        // TextUtils.isEmpty treats null and "" alike, so an empty name also moves on to the next
        // source.
        if (TextUtils.isEmpty(processName)) {
            processName = getCurrentProcessNameByActivityThread()
            if (TextUtils.isEmpty(processName)) {
                processName = getCurrentProcessNameByActivityManager(context)
            }
        }
        val packName = context.applicationContext.packageName
        return packName.equals(processName, ignoreCase = true) // 忽略大小写比较包名和进程名
    }

    /**
     * 通过ActivityThread获取当前进程名称
     *
     * @return 当前进程名称，获取失败返回null
     */
    private fun getCurrentProcessNameByActivityThread(): String? {
        var processName: String? = null
        val ref = Ref.ObjectRef<String>()
        try {
            // Passing false for initialize means no static initializers run while the class is
            // looked up.
            @SuppressLint("PrivateApi")
            val declaredMethod = Class.forName(
                "android.app.ActivityThread",
                false,
                Application::class.java.classLoader
            ).getDeclaredMethod("currentProcessName")
            // getDeclaredMethod can return a non-public method, so access is opened before it is
            // called statically with a null receiver.
            declaredMethod.isAccessible = true
            val invoke = declaredMethod.invoke(null)
            // A result that is not a String leaves the Ref unset, and the method returns null.
            if (invoke is String) {
                ref.element = invoke
            }
        } catch (throwable: Throwable) {
            // Any failure, such as a missing class or method, is wrapped in an ErrorMessage and
            // goes no further, so the result stays null.
            ErrorMessage(throwable, null)
        }
        LogProcessName(ref)
        processName = ref.element
        return processName
    }

    /**
     * 通过ActivityManager获取当前进程名称
     * 作为进程名称获取的备选方案
     *
     * @param context 应用上下文
     * @return 当前进程名称，获取失败返回null
     */
    private fun getCurrentProcessNameByActivityManager(context: Context): String? {
        var processName: String? = null
        val currentPid = Process.myPid()
        // The safe cast gives null when the service is absent or of another type, and the method
        // then returns null.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // runningAppProcesses may be null, which also leaves the name null.
        activityManager?.runningAppProcesses?.let {
            for (processInfo in it) {
                // Only the entry whose pid matches this process counts, and the first match ends
                // the scan.
                if (processInfo.pid == currentPid) {
                    LogActivityManagerProcessName(processInfo)
                    processName = processInfo.processName
                    break
                }
            }
        }
        return processName
    }
}
