/*
 * Supplies UrlConverter rules that map weex list script URLs and list-scheme URLs, matched by
 * regex, to built target URLs.
 */
package novel.contentlist

import app.nav.UrlBuilder
import app.nav.UrlConverter
import app.util2.AppHelper
import com.toon.novel.ease.R

class ContentListUrlPatterns : UrlConverter.RuleSource {

    /**
     * Built once on first use and shared by the first two rules.
     */
    private val contentListTargetUrl by lazy {
        val builder = UrlBuilder()
        builder.host = AppHelper.getString3(R.string.bhl)
        builder.build()
    }

    override fun rules(): List<UrlConverter.Node> {
        return listOf(
            UrlConverter.Node("[^:]+://weex[^/]*/.+/list\\.[^\\.]+\\.js", contentListTargetUrl),
            UrlConverter.Node("[^:]+://list", contentListTargetUrl),

            UrlConverter.Node(
                "[^:]+://weex[^/]*/.+/short-story-collections-list[^\\.]+\\.js",
                UrlBuilder()
                    .setHostFromResource(R.string.bjv)
                    .build()
            ),

            UrlConverter.Node(
                "[^:]+://weex[^/]*/.+/dialog-fiction-list\\.[^\\.]+\\.js",
                UrlBuilder()
                    .setHostFromResource(R.string.bhw)
                    .build()
            )
        )
    }
}
