package app.message2

import app.nav.UrlBuilder
import app.nav.UrlConverter
import com.toon.novel.ease.R

class MessageSchemeRules : UrlConverter.RuleSource {
    override fun rules(): List<UrlConverter.Node> {
        val urlBuilder = UrlBuilder()
            .setHostFromResource(R.string.bkt)
        // The pattern accepts any scheme before "://message", so each scheme maps to the same
        // built URL.
        return listOf(UrlConverter.Node("[^:]+://message", urlBuilder.build()))
    }
}
