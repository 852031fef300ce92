/*
 * Hosts a single WebView page. onViewCreated wraps the WebView in a nested-scroll host, applies
 * settings and user agent, and installs the page and progress clients. It then creates the JS
 * bridge for internal pages and loads the URL that getPageUrl derives from the page_url argument.
 * The page client calls updateJsBridge on navigation to attach or remove the bridge for each URL.
 * WebView timers follow pause and resume, activity results go to the bridge, and the bridge is
 * dropped together with the view.
 */
package app.webview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.isVisible
import belnotra.BasePageActivity
import app.comment.BaseFragment
import app.dialog4.WebViewTimerController
import app.jsbridge2.JsBridge
import app.jsbridge2.WebViewJsApi
import app.nav.PageInfoHolder
import app.util2.AppHelper
import app.webview2.WebViewSettings
import com.toon.novel.ease.R
import mobi.renvitec.webview.WebViewActivity
import mobi.renvitec.widget.viewpager.NestedScrollableHostForWebView

/**
 * 内部页面 WebView Fragment
 */
class WebViewFragment : BaseFragment() {

    /**
     * Set in onViewCreated. onPause, onResume and updateJsBridge all use it, so they depend on the
     * view having been created.
     */
    private lateinit var webView: WebView

    var errorView: View? = null

    /**
     * The chrome client toggles this overlay with progress, and the page client also receives it.
     */
    var progressOverlay: View? = null

    /**
     * Null until an internal page opens inside a BasePageActivity, and null again after
     * onDestroyView. While it is null, updateJsBridge does nothing.
     */
    private var jsBridge: JsBridge? = null

    val logTag = "WebViewFragment"

    override fun scrollToTop() {
        view?.findViewById<WebView>(R.id.webView)?.scrollTo(0, 0)
    }

    /**
     * Called at page start and on kept navigations, so leaving an internal page removes
     * AndroidInvoker and returning to one adds it back.
     */
    internal fun updateJsBridge(url: String?) {
        val bridge = jsBridge ?: return
        if (WebViewActivity.isInternalUrl(url)) {
            webView.addJavascriptInterface(bridge, "AndroidInvoker")
        } else {
            webView.removeJavascriptInterface("AndroidInvoker")
        }
    }

    fun getPageUrl(): String? {
        var result: String? = arguments?.getString("page_url")
        if (result != null) {
            result = Uri.parse(result)?.let {
                when {
                    "webview-popup" == it.host -> it.toString()
                        .substring("${it.scheme!!}://${it.host}?".length)
                    "http" == it.host || "https" == it.host -> it.toString()
                        .substring("${it.scheme!!}://".length)
                    // For the app schemes listed here with any other host, only the scheme and ://
                    // are dropped, so <scheme>://page/x becomes page/x. Any other URL is returned
                    // unchanged.
                    AppHelper.config.scheme == it.scheme
                            || "novelease" == it.scheme
                            || "renvitec" == it.scheme
                            || "noveltoon" == it.scheme
                            || "audiotoon" == it.scheme -> it.toString()
                        .substring("${it.scheme!!}://".length)
                    else -> it.toString()
                }
            }
        }
        // Null when there is no page_url argument, and in that case onViewCreated loads nothing.
        return result
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        return super.getPageInfo().apply {
            // Whatever URL is loaded, the page name is always reported as H5.
            name = "H5"
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each result is also passed on to the bridge when one exists.
        jsBridge?.dispatchActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.aaa, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Pauses timers through this fragment's WebView, and onResume resumes them.
        WebViewTimerController.pauseTimers(webView)
    }

    override fun onResume() {
        super.onResume()
        WebViewTimerController.resumeTimers(webView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the bridge here makes a recreated view build a new one, because onViewCreated
        // creates it only while jsBridge is null.
        jsBridge = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = view.findViewById<WebView>(R.id.webView)!!
        // Puts a nested-scroll host at the WebView's old index and moves the WebView inside it, so
        // the sibling order of the layout stays the same.
        val parent = webView.parent as ViewGroup
        val index = parent.indexOfChild(webView)
        parent.removeViewAt(index)
        val swipeRefreshLayout = NestedScrollableHostForWebView(parent.context)
        swipeRefreshLayout.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        parent.addView(swipeRefreshLayout, index)
        swipeRefreshLayout.addView(webView)

        errorView = view.findViewById(R.id.bki)
        progressOverlay = view.findViewById(R.id.bkk)

        WebViewSettings.applyBaseSettings(webView, null)
        webView.settings.userAgentString = AppHelper.getUserAgent(requireContext())

        // The page client gets the error view and overlay so it can show and hide them on load
        // events.
        webView.webViewClient = WebPageClient(
            webView,
            this,
            activity,
            errorView,
            progressOverlay
        )

        webView.webChromeClient = ProgressChromeClient(this)

        if (WebViewActivity.isInternalUrl(getPageUrl())) {
            (activity as? BasePageActivity)?.let {
                // The bridge is created once per view, only for an internal page URL inside a
                // BasePageActivity. Without it, updateJsBridge never attaches AndroidInvoker.
                if (jsBridge == null) {
                    jsBridge = JsBridge(it, webView)
                    jsBridge!!.registerHandler(
                        WebViewJsApi(it, webView, null, this.view?.findViewById<View>(R.id.bkk))
                    )
                    webView.addJavascriptInterface(jsBridge!!, "AndroidInvoker")
                }
            }
        }

        // page_name is read from the query of the derived URL, defaults to H5, and is stored in
        // arguments before loading. For example, ...?page_name=shop stores shop.
        getPageUrl()?.let { url ->
            Uri.parse(url)?.let { uri ->
                (uri.getQueryParameter("page_name") ?: "H5").also {
                    arguments?.putString("page_name", it)
                }
            }
            webView.loadUrl(url)
        }

        // This view is always hidden once setup is done, and the !! throws if the layout does not
        // contain it.
        view.findViewById<View>(R.id.a4a)!!.isVisible = false

    }
}
