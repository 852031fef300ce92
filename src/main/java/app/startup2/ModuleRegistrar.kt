package app.startup2

import adconfig.WebUrlRuleProvider
import app.comment.cache.MyCommentsRouteHandler
import app.message2.MessageSchemeRules
import app.nav.UrlHandlerRouter
import app.ui.listeners.VipScriptRuleProvider
import novel.contentlist.ContentListUrlPatterns

object ModuleRegistrar : () -> Unit {
    override fun invoke() {
        // Every call creates fresh provider instances and registers all five with
        // UrlHandlerRouter.logger, in the order shown.
        val converter = UrlHandlerRouter.logger
        converter.addRules(ContentListUrlPatterns())
        converter.addRules(WebUrlRuleProvider())
        converter.addRules(VipScriptRuleProvider())
        converter.addRules(MyCommentsRouteHandler())
        converter.addRules(MessageSchemeRules())
    }
}
