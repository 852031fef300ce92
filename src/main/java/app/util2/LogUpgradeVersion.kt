/*
 * Returns a log line with the version JSON after an upgrade, rendered when invoked.
 */
package app.util2

import com.alibaba.fastjson.JSONObject

/**
 * 版本升级日志记录
 * 记录应用版本升级后的版本信息
 *
 * @property versionInfo 版本升级信息的JSON对象
 */
class LogUpgradeVersion(private val versionInfo: JSONObject) : Function0<Any> {
    override fun invoke(): Any {
        return "upgrade version: $versionInfo"
    }
}
