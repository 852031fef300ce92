/*
 * Holds a log message as a function: on each invoke it returns text naming the process found
 * through ActivityManager, built only at that moment.
 */
package app.util2

import android.app.ActivityManager

/**
 * 进程信息日志记录
 * 记录通过ActivityManager获取的进程信息
 *
 * @property processInfo 运行进程信息对象
 */
class LogActivityManagerProcessName(
    private val processInfo: ActivityManager.RunningAppProcessInfo
) : Function0<Any> {
    override fun invoke(): Any {
        return "getCurrentProcessNameByActivityManager => ${processInfo.processName}"
    }
}
