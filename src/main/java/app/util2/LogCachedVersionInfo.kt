/*
 * Returns a log line with the raw cached version string, built only when invoked.
 */
package app.util2

/**
 * 缓存版本信息日志记录
 * 记录从缓存读取的版本信息
 *
 * @property cachedVersionInfo 缓存的版本信息字符串
 */
class LogCachedVersionInfo(private val cachedVersionInfo: String) : Function0<Any> {
    override fun invoke(): Any {
        return "cached version info: $cachedVersionInfo"
    }
}
