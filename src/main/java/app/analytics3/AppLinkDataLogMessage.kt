/*
 * Builds a log line when invoked: the app link data serialized by fastjson, after an "appLinkData:
 * " prefix.
 */
package app.analytics3

import com.alibaba.fastjson.JSON
import com.facebook.applinks.AppLinkData

internal class AppLinkDataLogMessage(private val appLinkData: AppLinkData?) : () -> String {

    override fun invoke(): String = "appLinkData: ${JSON.toJSONString(appLinkData)}"
}
