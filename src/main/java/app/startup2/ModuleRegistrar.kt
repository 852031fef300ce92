package app.startup2

import adconfig.ContributionLinkHandler
import adconfig.WebUrlRuleProvider
import app.bookshelf.restore.BookshelfRestoreParser
import app.comment.cache.MyCommentsRouteHandler
import app.crash.SpResetParser
import app.deeplink.ConversationUriHandler
import app.diagnostics2.DebugLog
import app.deeplink.ImCommandHandler
import app.deeplink.MessageUriHandler
import app.jsbridge.ShareJsBridge
import app.jsbridge2.JsBridge
import app.message2.MessageSchemeRules
import app.nav.UrlHandlerRouter
import app.ui.listeners.UserProfileEditLinkHandler
import app.ui.listeners.VipScriptRuleProvider
import app.url.DefaultUrlParser
import mobi.renvitec.ads.AdInitializer
import mobi.renvitec.file.uploader.FileUploaderInitializer
import mobi.renvitec.module.videoplayer.VideoModuleInitializer
import mobi.renvitec.payment.PaymentInitializer
import mobi.renvitec.reader.h5.RalnoNixInitializer
import app.url.MaintainingUrlParser
import app.webview2.ReaderUrlHandler
import novel.contentlist.ContentListUrlPatterns

object ModuleRegistrar : () -> Unit {
    override fun invoke() {
        // Every call creates fresh provider instances and registers all five with
        // UrlHandlerRouter.logger, in the order shown, then the link handlers with the router.
        val converter = UrlHandlerRouter.logger
        converter.addRules(ContentListUrlPatterns())
        converter.addRules(WebUrlRuleProvider())
        converter.addRules(VipScriptRuleProvider())
        converter.addRules(MyCommentsRouteHandler())
        converter.addRules(MessageSchemeRules())

        // The modules' own link handlers, tried before the built-in ones: a link on the
        // maintenance list is stopped first. A link of the app's scheme that no page takes ends
        // in DefaultUrlParser's upgrade prompt.
        val router = UrlHandlerRouter.getInstance()
        router.customHandlers.add(MaintainingUrlParser())
        router.customHandlers.add(SpResetParser())
        router.customHandlers.add(BookshelfRestoreParser())
        router.customHandlers.add(ReaderUrlHandler())
        router.customHandlers.add(UserProfileEditLinkHandler())
        router.customHandlers.add(ContributionLinkHandler())
        router.customHandlers.add(ConversationUriHandler())
        router.customHandlers.add(MessageUriHandler())
        router.customHandlers.add(ImCommandHandler())
        router.fallbackHandler = DefaultUrlParser()

        // The video module: its short-play list fragment must be registered before the discover
        // routes are built, which look it up once.
        VideoModuleInitializer()
        // The share module's web bridge (a page's share, share panel and screenshot share), which
        // each page's JsBridge creates from the registered classes.
        JsBridge.registeredHandlers.add(ShareJsBridge::class.java)
        // The pay module: its pay service (which the pages ask whether paying is possible) and
        // its web bridge.
        DebugLog.d("ModuleRegistrar", PaymentInitMessage(PaymentInitializer::class.java.name))
        PaymentInitializer()
        // The ad module: its ad service (which the pages ask for ads) and the ad config it loads.
        AdInitializer()
        // The H5 reader module: its link filter (a web page whose link asks for the H5 reader opens
        // it in RalnoNixActivity), its read-history source and its db-clear handler.
        RalnoNixInitializer()
        // The file uploader module: its upload service (which the pages hand their pictures,
        // audio and logs to).
        FileUploaderInitializer()
    }
}
