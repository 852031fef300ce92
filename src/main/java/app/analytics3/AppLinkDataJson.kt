/*
 * Serializes a nullable AppLinkData to JSON with fastjson each time it is invoked.
 */
package app.analytics3

import com.alibaba.fastjson.JSON
import com.facebook.applinks.AppLinkData

internal class AppLinkDataJson(private val data: AppLinkData?) : () -> String {

    override fun invoke(): String = JSON.toJSONString(data)
}
