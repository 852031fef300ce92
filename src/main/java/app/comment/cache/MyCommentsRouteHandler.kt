package app.comment.cache

import app.nav.UrlBuilder
import app.nav.UrlConverter
import com.toon.novel.ease.R

class MyCommentsRouteHandler : UrlConverter.RuleSource {
    override fun rules(): List<UrlConverter.Node> {
        val targetUrl = UrlBuilder()
            .apply { setHostFromResource(R.string.bjc) }
            .build()
        return listOf(UrlConverter.Node("[^:]+://mycomments", targetUrl))
    }

}
