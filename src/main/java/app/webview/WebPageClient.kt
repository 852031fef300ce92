/*
 * Handles page events for the fragment's WebView. It times each load from onPageStarted and
 * reports success or failure with that duration. When the main page fails, it shows the error view
 * in place of the page. Links with app schemes go to the URL router, other non-http links may go
 * to external apps, and any link the WebView keeps makes the fragment decide again whether the JS
 * bridge is attached. The only state is startTime, which is set at construction and reset at each
 * page start, so every duration counts from the latest start.
 */
package app.webview

import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.nav.UrlHandlerRouter
import app.util2.AppHelper
import app.util2.StringUtils2
import app.webview2.WebViewJsUtil
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.webview.WebViewActivity

/**
 * WebView 页面事件逻辑
 */
class WebPageClient(
    val webView: WebView,
    val fragment: WebViewFragment,
    activity: FragmentActivity?,
    errorView: View?,
    loadingView: View?
) : ContentWebViewClient(activity, errorView, loadingView) {

    /**
     * Before any page start this holds the construction time, so a finish without a start measures
     * from when the client was created.
     */
    private var startTime = System.currentTimeMillis()

    /**
     * Depends on the fragment's starting page URL, not on the URL currently loading.
     */
    override fun isInterceptEnabled(): Boolean {
        return WebViewActivity.isInternalUrl(fragment.getPageUrl())
    }

    /**
     * Together with onRetryStart, a retry first stops the current load and then reloads the same
     * page.
     */
    override fun onRetryEnd() {
        webView.reload()
    }

    override fun onRetryStart() {
        webView.stopLoading()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // The script runs only for internal URLs, and nothing runs when view is null.
        if (WebViewActivity.isInternalUrl(url)) {
            if (view != null) {
                view.evaluateJavascript(mtShowAdScript, null)
            }
        }
        // about:blank and empty URLs are not reported. dur is in milliseconds since the latest
        // start, for example a start at 1000 and a finish at 1800 gives 800.
        if ("about:blank" != url && StringUtils2.isNotEmpty(url)) {
            val bundle = bundleOf(
                "url" to url,
                "dur" to (System.currentTimeMillis() - startTime)
            )
            EventReporter.report(view?.context, "web_page_success", bundle)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // The bridge is decided again for every started URL: it is attached for internal URLs and
        // removed for all others.
        fragment.updateJsBridge(url)
        startTime = System.currentTimeMillis()
    }

    override fun onReceivedError(
        webView: WebView,
        errorCode: Int,
        description: String,
        failingUrl: String
    ) {
        // This older callback has no frame flag, so a failure counts as the page's own only when
        // the current URL (empty if null) contains the failing URL. All other failures go to the
        // base client.
        if (webView.url.orEmpty().contains(failingUrl)) {
            // These are the same progress bar and error view ids that the chrome client and
            // fragment use.
            fragment.view?.findViewById<View>(R.id.bp5)?.isVisible = false
            fragment.view?.findViewById<View>(R.id.bki)?.isVisible = true

            // Empties the body text of whatever the WebView shows for the failed page.
            WebViewJsUtil.evaluateOnMain(webView, "javascript:document.body.innerText='';")

            val bundle = bundleOf(
                "url" to webView.url,
                "dur" to (System.currentTimeMillis() - startTime),
                "errorCode" to errorCode
            )
            EventReporter.report(webView.context, "web_page_failed", bundle)
        } else {
            super.onReceivedError(webView, errorCode, description, failingUrl)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Links with any of these schemes, or with the configured app scheme, go to the in-app
        // router, and returning true keeps the WebView from loading them.
        if (url.startsWith("renvitec://")
            || url.startsWith("mangatoones://")
            || url.startsWith("mangatoonpt://")
            || url.startsWith("mangatoonja://")
            || url.startsWith(" novelease://")
            || url.startsWith("noveltoon://")
            || url.startsWith(AppHelper.config.scheme)
        ) {
            UrlHandlerRouter.getInstance().openUrlWithCallback(view.context, url, null)
            return true
        }

        // The "http" prefix also matches https, so web links always stay in the WebView. A
        // non-http link is consumed only when openInExternalApp returns true; otherwise the
        // WebView loads it and the bridge is updated for it.
        val handledExternally = (!url.startsWith("http") && WebViewActivity.openInExternalApp(url))
        if (!handledExternally) {
            fragment.updateJsBridge(url)
        }
        return handledExternally
    }

    override fun onReceivedError(
        webView: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        // Only main-frame failures replace the page, so a failed sub-resource such as an image
        // goes to the base client.
        if (request.isForMainFrame) {
            // A null description becomes an empty string before it reaches the base client's
            // onError.
            onError(error.description?.toString().orEmpty(), false)
            fragment.view?.findViewById<View>(R.id.bp5)?.isVisible = false
            fragment.view?.findViewById<View>(R.id.bki)?.isVisible = true
            WebViewJsUtil.evaluateOnMain(webView, "javascript:document.body.innerText='';")
            val bundle = bundleOf(
                "url" to request.url.toString(),
                "dur" to (System.currentTimeMillis() - startTime)
            )
            // errorCode is added only on API 23 and later, where WebResourceError provides
            // getErrorCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                bundle.putInt("errorCode", error.errorCode)
            }
            EventReporter.report(webView.context, "web_page_failed", bundle)
        } else {
            super.onReceivedError(webView, request, error)
        }
    }

    companion object {
        /**
         * Runs in internal pages after each load finishes. It is sent as one string through
         * evaluateJavascript, so any edit must keep it a single valid JavaScript expression.
         */
        private const val mtShowAdScript =
            "javascript:eval(function(p,a,c,k,e,r)" +
                    "{e=function(c)" +
                    "{return(c<62?'':e(parseInt(c/62)))+((c=c%62)>35?String.fromCharCode(c+29):c.toString(36))};" +
                    "if('0'.replace(0,e)==0)" +
                    "{while(c--)r[e(c)]=k[c];" +
                    "k=[function(e)" +
                    "{return r[e]||e}];" +
                    "e=function(){return'([2-9a-zB-Z]|1\\\\w)'};" +
                    "c=1};while(c--)if(k[c])" +
                    "p=p.replace(new RegExp('\\\\b'+e(c)+'\\\\b','g'),k[c]);" +
                    "return p}" +
                    "('!(3(A){9(!A.l){p d=0,5={},b={};3 4(c,6){6||(6={});" +
                    "p 2=q.r(6);9(6.e||6.f||6.g||6.h){5[d]={e:6.e," +
                    "f:6.f,g:6.g,h:6.h}}9(A.s){A.s.call(c,d+\\'\\',t(2))}i{A.location.href=\\'l://jscall?c=\\'+c+\\'&callerId=\\'+d+\\'&j=\\'+t(2)}d++};A.l={_jscallback:3(c,7,a){u.v(\\'w jscallback:\\'+c+\\',\\'+7+\\',\\'+q.r(a));9(5[7]){9(a.m==\\'1\\'){5[7].e&&5[7].e(a)}i 9(a.m==\\'-1\\'){5[7].f&&5[7].f(a)}i 9(a.m==\\'0\\'){5[7].h&&5[7].h(a)}5[7].g&&5[7].g(a);n 5[7]}},_notify:3(8,j){u.v(\\'w notify:\\'+8+\\',\\'+j);b[8]&&(b[8](j));8==\\'back\\'&&!b[8]&&(4(\\'o\\'))},registerEventListener:3(2){2&&2.8&&x 2.k==\\'3\\'&&(b[2.8]=2.k)},unregisterEventListener:3(2){9(2&&2.8){9(x 2.k==\\'3\\'){9(b[2.8]===2.k){n b[2.8]}}i{n b[2.8]}}},y:3(2){4(\\'y\\',2)},z:3(2){4(\\'z\\',2)},B:3(2){4(\\'B\\',2)},C:3(2){4(\\'C\\',2)},D:3(2){4(\\'D\\',2)},E:3(2){4(\\'E\\',2)},F:3(2){4(\\'F\\',2)},G:3(2){4(\\'G\\',2)},H:3(2){4(\\'H\\',2)},I:3(2){4(\\'I\\',2)},J:3(2){4(\\'J\\',2)},K:3(2){4(\\'K\\',2)},L:3(2){4(\\'L\\',2)},o:3(2){4(\\'o\\',2)},M:3(2){4(\\'M\\',2)},N:3(2){4(\\'N\\',2)},O:3(2){4(\\'O\\',2)},P:3(2){4(\\'P\\',2)},Q:3(2){4(\\'Q\\',2)},R:3(2){4(\\'R\\',2)},S:3(2){4(\\'S\\',2)},T:3(2){4(\\'T\\',2)},U:3(2){4(\\'U\\',2)},V:3(2){4(\\'V\\',2)},W:3(2){4(\\'W\\',2)},X:3(2){4(\\'X\\',2)},Y:3(2){4(\\'Y\\',2)},Z:3(2){4(\\'Z\\',2)},10:3(2){4(\\'10\\',2)},11:3(2){4(\\'11\\',2)},12:3(2){4(\\'12\\',2)},13:3(2){4(\\'13\\',2)},14:3(2){4(\\'14\\',2)},15:3(2){4(\\'15\\',2)},16:3(2){4(\\'16\\',2)},17:3(2){4(\\'17\\',2)},18:3(2){4(\\'18\\',2)}}}})(window)'" +
                    ",[],71,'||param|function|_call|_callbacks|originParam|callbackId|eventName|if|result|_eventListeners|methodName|_callerId|success|fail|complete|cancel|else|data|listener|renvitec|status|delete|goBack|var|JSON|stringify|AndroidInvoker|encodeURIComponent|console|log|receive|typeof|getDeviceInfo|getLocation||logEvent|getUserId|getAccessToken|getProfile|request|apiRequest|apiPost|apiGet|gzipPost|rsaPost|closeWindow|configNavigationBar|openPage|toast|centerToast|prompt|confirm|showLoading|hideLoading|share|showSharePanel|chooseAndUploadImage|downloadImage|loadAd|playAd|setConversationNoDisturbing|syncFeedsMessage|deleteAndExistConversation|clearConversationHistory|copyToClipBoard|playAudio|pauseAudio|stopAudio|isPlaying'.split('|'),0,{}))"
    }
}
