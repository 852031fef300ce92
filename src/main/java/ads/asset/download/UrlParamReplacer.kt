/*
 * Holds the request_nurl ability switch and a plain text substitution helper for URLs.
 */
package ads.asset.download

import app.util2.AbilityConfig

object UrlParamReplacer {

    /**
     * request_nurl 配置开关
     */
    val requestNurlEnabled = AbilityConfig.checkAbilityDefault("request_nurl")

    /**
     * Replaces every occurrence of each key with its value, case-sensitively, in map order; null
     * or empty values leave their key in place.
     */
    fun replaceParams(url: String, paramsMap: Map<String, String?>): String {
        var finalUrl = url
        paramsMap.forEach {
            val key = it.key
            val value = it.value
            if (value.isNullOrEmpty().not()) {
                finalUrl = finalUrl!!.replace(key, value!!, false)
            }
        }
        return finalUrl
    }
}
