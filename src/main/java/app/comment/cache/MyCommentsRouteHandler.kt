package app.comment.cache

import app.nav.UrlBuilder
import app.nav.UrlConverter
import com.toon.novel.ease.R

class MyCommentsRouteHandler : UrlConverter.RuleSource {
    override fun getRoutes(): List<UrlConverter.Rule> {
        val targetUrl = UrlBuilder()
            .apply { pageSimplePath(R.string.bjc) }
            .buildUrl()
        return listOf(UrlConverter.Rule("[^:]+://mycomments", targetUrl))
    }

}
