/*
 * Builds a message from a report's response code and its nullable JSON body.
 */
package deeplink

import com.alibaba.fastjson.JSONObject

class ReportResultLambda(
    private val code: Int,
    private val result: JSONObject?
) : () -> String {
    override fun invoke() = "reportToServer => code($code), $result, "
}
