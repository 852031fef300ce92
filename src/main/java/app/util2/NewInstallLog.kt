/*
 * Produces, when invoked, a message text embedding the given JSON object.
 */
package app.util2

import com.alibaba.fastjson.JSONObject

class NewInstallLog(private val thisApply: JSONObject) : () -> Any {
    override fun invoke(): Any {
        return "onNewInstall $thisApply"
    }
}
