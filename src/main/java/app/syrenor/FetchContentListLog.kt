/*
 * Formats a page number and its filter params as one log line when invoked.
 */
package app.syrenor

import com.alibaba.fastjson.JSONObject

class FetchContentListLog(val page: Int, val params: JSONObject?) :
    () -> String {
    override fun invoke(): String {
        return "page: $page, fetchContentList: $params"
    }
}
