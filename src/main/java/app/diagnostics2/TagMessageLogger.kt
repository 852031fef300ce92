/*
 * Writes a warning under a tag to the xlog log, calling the message lambda on every call.
 */
package app.diagnostics2

import com.tencent.mars.xlog.Log

object TagMessageLogger : (String, () -> String) -> Unit {
    override fun invoke(tag: String, msgFun: () -> String) {
        Log.w(tag, msgFun.invoke())
    }
}
