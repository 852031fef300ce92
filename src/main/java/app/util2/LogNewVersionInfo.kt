/*
 * Returns a log line with the freshly created version JSON, rendered when invoked.
 */
package app.util2

import com.alibaba.fastjson.JSONObject

/**
 * 新版本信息日志记录
 * 记录无缓存时新建的版本信息
 *
 * @property versionInfo 新版本信息的JSON对象
 */
class LogNewVersionInfo(private val versionInfo: JSONObject) : Function0<Any> {
    override fun invoke(): Any {
        return "new version info $versionInfo"
    }
}
