/*
 * Gives UrlConverter two rules. Each rule pairs a URL regex with a target URL built by UrlBuilder,
 * with the host taken from a string resource.
 */
package adconfig

import com.toon.novel.ease.R
import app.nav.UrlBuilder
import app.nav.UrlConverter

/**
 * The first pattern matches a scheme, a host starting with weex, some path, then
 * contribution-introduction and non-dot characters before .js. The second matches a file name like
 * account-info-edit.x.js.
 */
class WebUrlRuleProvider : UrlConverter.RuleSource {
    //这是那些跳转更换地址
    override fun rules(): List<UrlConverter.Node> =
        arrayOf<UrlConverter.Node>(
            UrlConverter.Node(
                "[^:]+://weex[^/]*/.+/contribution-introduction[^\\.]+\\.js",
                UrlBuilder().apply { setHostFromResource(R.string.bhr) }.build()
            ),
            UrlConverter.Node(
                "[^:]+://weex[^/]*/.+/account-info-edit\\.[^\\.]+\\.js",
                UrlBuilder().apply { setHostFromResource(R.string.bh3) }.build()
            )
        ).asList()
}
