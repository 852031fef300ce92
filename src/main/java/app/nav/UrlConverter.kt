/*
 * Rewrites a URL to a configured target when it fully matches a rule pattern, copying over the
 * original query and appending the encoded original URL as PARAM_OLD_URL. Remote rules are parsed
 * lazily, once, from a global config string of "pattern,target" entries separated by semicolons,
 * and are tried before local rules added through addRules. Both rule sets compile their patterns
 * through compilePattern. If the ability flag is off, the URL is returned unchanged.
 */
package app.nav

import android.net.Uri
import app.util2.AbilityConfig
import app.util2.ConfigUtil
import app.util2.SafeExecutor
import java.util.regex.Pattern

class UrlConverter {
    data class Node(val patternString: String, val targetUrl: String)

    interface RuleSource {
        fun rules(): List<Node>
    }

    private val interceptEnabled by lazy { AbilityConfig.checkAbilityDefault("url_convert") }

    private val localRules = LinkedHashMap<Pattern, String>()
    private val remoteRules: Map<Pattern, String> by lazy {
        val map = LinkedHashMap<Pattern, String>()
        val urlConvertRules = ConfigUtil.getGlobalString("app_setting.url_convertor", null)
        if (urlConvertRules != null) {
            SafeExecutor.executeSafely("app_setting.url_convertor") {
                val rules = urlConvertRules.split(";")
                for (rule in rules) {
                    val ruleMap = rule.split(",")
                    // Entries that do not split into exactly two comma-separated parts are
                    // ignored.
                    if (ruleMap.size == 2) {
                        val compiledPattern = compilePattern(ruleMap[0])
                        map[compiledPattern] = ruleMap[1]
                    }
                }
            }
        }
        map
    }

    fun convert(url: String): String {
        if (!interceptEnabled) {
            return url
        }
        for (rules in listOf(remoteRules, localRules)) {
            for ((pattern, targetUrl) in rules) {
                if (!pattern.matcher(url).matches()) {
                    continue
                }
                var targetUrl = targetUrl

                var queryIndex = url.indexOf("?")
                if (queryIndex >= 0) {
                    var params = ""
                    // With "a/b?x=1", queryIndex goes from 3 to 4, so params is "x=1". A trailing
                    // "?" leaves params empty.
                    if (url.length > ++queryIndex) {
                        params = url.substring(queryIndex)
                    }
                    if (params.isNotEmpty() && targetUrl.isNotEmpty()) {
                        // 将原始URL中的参数拼接到生成的URL上
                        targetUrl = if (targetUrl.indexOf("?") < 0) {
                            "$targetUrl?$params"
                        } else {
                            "$targetUrl&$params"
                        }
                    }
                }
                if (targetUrl.isNotEmpty()) {
                    val oldUrlParam = "PARAM_OLD_URL=${Uri.encode(url, "UTF-8")}"
                    return if (targetUrl.indexOf("?") < 0) {
                        "$targetUrl?$oldUrlParam"
                    } else {
                        "$targetUrl&$oldUrlParam"
                    }

                }
                // A match with an empty target ends the search in this map only, so the next map
                // is still tried.
                break
            }
        }

        return url
    }

    fun addRules(source: RuleSource) {
        source.rules().forEach {
            val pattern = compilePattern(it.patternString)
            localRules[pattern] = it.targetUrl
        }
    }

    fun compilePattern(patternString: String): Pattern {
        if (patternString.indexOf("\\?") >= 0) {
            return Pattern.compile(patternString)
        }
        return Pattern.compile("$patternString(\\?.*)?")
    }
}
