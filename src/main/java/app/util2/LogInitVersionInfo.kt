/*
 * Returns a log line with the version JSON as initialized, rendered when invoked.
 */
package app.util2

import com.alibaba.fastjson.JSONObject

/**
 * 版本信息初始化日志记录
 * 记录应用版本信息的初始化结果
 *
 * @property versionInfo 版本信息的JSON对象
 */
class LogInitVersionInfo(private val versionInfo: JSONObject) : Function0<Any> {
    override fun invoke(): Any {
        return "init versionInfo: $versionInfo"
    }
}
