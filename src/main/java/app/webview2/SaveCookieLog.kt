/*
 * Builds a log line naming the cookie JSON and its host, only when invoked.
 */
package app.webview2

import com.alibaba.fastjson.JSONObject

class SaveCookieLog(private val json: JSONObject, private val host: String) : () -> String {
  override fun invoke(): String {
    return "saveCookie ($json) to $host"
  }
}
