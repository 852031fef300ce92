/*
 * Builds a message with the host list as JSON, formatted only when invoked.
 */
package download4

import com.alibaba.fastjson.JSON

class MultilineHostLog(
    private val multilineHost: List<String>?,
) : () -> Any {
    override fun invoke(): Any {
        return "multilineHost are ${JSON.toJSONString(multilineHost)}"
    }
}
