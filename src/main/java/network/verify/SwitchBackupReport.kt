/*
 * Builds a Bundle whose "message" string is a JSON object holding the current ResponseVerify level
 * and counters plus the after value passed in. It is used as a tracker event payload.
 */
package network.verify

import android.os.Bundle
import kotlin.jvm.internal.Lambda

class SwitchBackupReport(private val after: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        val bundle = Bundle()
        val i = after
        val json = com.alibaba.fastjson.JSONObject()
        json.put("level", ResponseVerify.level)
        json.put("after", i)
        json.put("nullVerifyCount", ResponseVerify.nullVerifyCount)
        json.put("wrongVerifyCount", ResponseVerify.wrongVerifyCount)
        json.put("success_count", ResponseVerify.successCount)
        json.toJSONString()
        bundle.putString("message", json.toJSONString())
        return bundle
    }
}
