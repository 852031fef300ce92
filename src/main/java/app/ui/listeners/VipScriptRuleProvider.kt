/*
 * Supplies one URL-conversion rule. URLs of any scheme on a host starting with "weex", whose path
 * ends in vip.<name>.js, map to a host built from a resource string.
 */
package app.ui.listeners

import com.toon.novel.ease.R
import app.nav.UrlBuilder
import app.nav.UrlConverter

internal class VipScriptRuleProvider : UrlConverter.RuleSource {
    override fun rules(): List<UrlConverter.Node> {
        val builder = UrlBuilder()
        builder.setHostFromResource(R.string.bla)
        val host = builder.build()
        return listOf(UrlConverter.Node(
                "[^:]+://weex[^/]*/.+/vip\\.[^\\.]+\\.js",
                host
            ))
    }
}
