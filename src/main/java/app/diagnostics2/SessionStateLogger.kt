/*
 * When invoked, formats a log line with the progress record serialised to JSON.
 */
package app.diagnostics2

import com.alibaba.fastjson.JSON

class SessionStateLogger(private val progress: ReadProgress) : Function0<String> {

    override fun invoke(): String {
        return "init ${JSON.toJSONString(progress)}"
    }
}
