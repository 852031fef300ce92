/*
 * Serializes the held JSON on each invoke; LaunchStatisticsReporter logs with it.
 */
package app.startup

import com.alibaba.fastjson.JSONObject

class JsonStringMessage(private val json: JSONObject) : Function0<String> {
    override fun invoke(): String {
        return json.toJSONString()
    }
}
