/*
 * Page-lifecycle client for WebViewActivity, built on ContentWebViewClient. Request interception
 * is on only while the activity's target url is signed. Each page start resets a timer. On finish,
 * it injects the JS bridge into signed pages unless they opt out, enables zoom if configured, and
 * reports a success event with the load duration. Main-frame errors go to reportLoadError, which
 * reports a failure and then either retries once over https or shows the error view. Navigation
 * decisions are left to the activity's shouldOverrideUrl.
 */
package app.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.diagnostics2.DebugLog;

import app.util2.PageStartLogTask;
import app.util2.StringUtils2;
import app.webview2.WebViewJsUtil;
import debug.MessageSupplier2;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.webview.WebViewActivity;

public class WebViewClientImpl extends ContentWebViewClient {
    public static final int DEFAULT_FLAG = 0;
    public final WebViewActivity activity;
    /**
     * Start of the current load in milliseconds. It is set at construction, reset in
     * onPageStarted, and used as the base of the dur value in both success and failure events.
     */
    public long startTime = System.currentTimeMillis();

    public WebViewClientImpl(WebViewActivity activity, Context context, View progressBar, View errorView) {
        super(context, progressBar, errorView);
        this.activity = activity;
    }

    @Override
    public boolean isInterceptEnabled() {
        return activity.isSignedUrl(activity.targetUrl);
    }

    @Override
    public void onRetryEnd() {
        // Retry hooks from the base client: loading is stopped when a retry starts and the page is
        // reloaded when it ends. A null webView skips either step.
        WebView webView = activity.webView;
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void onRetryStart() {
        WebView webView = activity.webView;
        if (webView != null) {
            webView.stopLoading();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        DebugLog.d("WebViewActivity", new PageStartLogTask(url, 1));
        super.onPageStarted(view, url, favicon);
        // The timer is reset after the base call, so time spent in super.onPageStarted is not
        // counted in dur.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        DebugLog.d("WebViewActivity", (kotlin.jvm.functions.Function0<Object>) () -> "onPageFinished " + url);
        // Sets activity.destroyed on every page finish, before any url check.
        activity.destroyed = true;
        activity.closeButton.setVisibility(View.GONE);
        if (activity.isSignedUrl(url)) {
            Uri uri = Uri.parse(url);
            // Injection is skipped only when the url carries _not_inject_js with a true value; a
            // url without that parameter gets the bridge.
            if (uri == null || !uri.getBooleanQueryParameter("_not_inject_js", false)) {
                DebugLog.d("WebViewActivity", MessageSupplier2.DEFAULT);
                // Injects the JS bridge object into the page.
                view.evaluateJavascript("javascript:eval(function(p,a,c,k,e,r){e=function(c){return(c<62?'':e(parseInt(c/62)))+((c=c%62)>35?String.fromCharCode(c+29):c.toString(36))};if('0'.replace(0,e)==0){while(c--)r[e(c)]=k[c];k=[function(e){return r[e]||e}];e=function(){return'([2-9a-zB-Z]|1\\\\w)'};c=1};while(c--)if(k[c])p=p.replace(new RegExp('\\\\b'+e(c)+'\\\\b','g'),k[c]);return p}('!(3(A){9(!A.l){p d=0,5={},b={};3 4(c,6){6||(6={});p 2=q.r(6);9(6.e||6.f||6.g||6.h){5[d]={e:6.e,f:6.f,g:6.g,h:6.h}}9(A.s){A.s.call(c,d+\\'\\',t(2))}i{A.location.href=\\'l://jscall?c=\\'+c+\\'&callerId=\\'+d+\\'&j=\\'+t(2)}d++};A.l={_jscallback:3(c,7,a){u.v(\\'w jscallback:\\'+c+\\',\\'+7+\\',\\'+q.r(a));9(5[7]){9(a.m==\\'1\\'){5[7].e&&5[7].e(a)}i 9(a.m==\\'-1\\'){5[7].f&&5[7].f(a)}i 9(a.m==\\'0\\'){5[7].h&&5[7].h(a)}5[7].g&&5[7].g(a);n 5[7]}},_notify:3(8,j){u.v(\\'w notify:\\'+8+\\',\\'+j);b[8]&&(b[8](j));8==\\'back\\'&&!b[8]&&(4(\\'o\\'))},registerEventListener:3(2){2&&2.8&&x 2.k==\\'3\\'&&(b[2.8]=2.k)},unregisterEventListener:3(2){9(2&&2.8){9(x 2.k==\\'3\\'){9(b[2.8]===2.k){n b[2.8]}}i{n b[2.8]}}},y:3(2){4(\\'y\\',2)},z:3(2){4(\\'z\\',2)},B:3(2){4(\\'B\\',2)},C:3(2){4(\\'C\\',2)},D:3(2){4(\\'D\\',2)},E:3(2){4(\\'E\\',2)},F:3(2){4(\\'F\\',2)},G:3(2){4(\\'G\\',2)},H:3(2){4(\\'H\\',2)},I:3(2){4(\\'I\\',2)},J:3(2){4(\\'J\\',2)},K:3(2){4(\\'K\\',2)},L:3(2){4(\\'L\\',2)},o:3(2){4(\\'o\\',2)},M:3(2){4(\\'M\\',2)},N:3(2){4(\\'N\\',2)},O:3(2){4(\\'O\\',2)},P:3(2){4(\\'P\\',2)},Q:3(2){4(\\'Q\\',2)},R:3(2){4(\\'R\\',2)},S:3(2){4(\\'S\\',2)},T:3(2){4(\\'T\\',2)},U:3(2){4(\\'U\\',2)},V:3(2){4(\\'V\\',2)},W:3(2){4(\\'W\\',2)},X:3(2){4(\\'X\\',2)},Y:3(2){4(\\'Y\\',2)},Z:3(2){4(\\'Z\\',2)},10:3(2){4(\\'10\\',2)},11:3(2){4(\\'11\\',2)},12:3(2){4(\\'12\\',2)},13:3(2){4(\\'13\\',2)},14:3(2){4(\\'14\\',2)},15:3(2){4(\\'15\\',2)},16:3(2){4(\\'16\\',2)},17:3(2){4(\\'17\\',2)},18:3(2){4(\\'18\\',2)}}}})(window)',[],71,'||param|function|_call|_callbacks|originParam|callbackId|eventName|if|result|_eventListeners|methodName|_callerId|success|fail|complete|cancel|else|data|listener|renvitec|status|delete|goBack|var|JSON|stringify|AndroidInvoker|encodeURIComponent|console|log|receive|typeof|getDeviceInfo|getLocation||logEvent|getUserId|getAccessToken|getProfile|request|apiRequest|apiPost|apiGet|gzipPost|rsaPost|closeWindow|configNavigationBar|openPage|toast|centerToast|prompt|confirm|showLoading|hideLoading|share|showSharePanel|chooseAndUploadImage|downloadImage|loadAd|playAd|setConversationNoDisturbing|syncFeedsMessage|deleteAndExistConversation|clearConversationHistory|copyToClipBoard|playAudio|pauseAudio|stopAudio|isPlaying'.split('|'),0,{}))",
                        null);
            }
        } else {
            DebugLog.d("WebViewActivity", (kotlin.jvm.functions.Function0<Object>) () -> "not signed, no js injected " + url);
        }

        if (activity.urlConfig.supportScale) {
            // A page opened with scale support gets pinch zoom 500 ms after it finishes, as
            // WebViewSettings sets it up (no on-screen zoom buttons).
            view.postDelayed(() -> {
                view.getSettings().setSupportZoom(true);
                view.getSettings().setBuiltInZoomControls(true);
                view.getSettings().setDisplayZoomControls(false);
            }, 500);
        }

        // Success is reported only for a real page, so about:blank and empty urls are skipped. dur
        // is now minus the last page start, e.g. a start at 1000 and a finish at 3500 give 2500.
        if (!"about:blank".equals(url) && StringUtils2.isNotEmpty(url)) {
            Bundle bundle = androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("url", url));
            bundle.putLong("dur", System.currentTimeMillis() - startTime);
            EventReporter.EventBuilder builder = new EventReporter.EventBuilder("web_page_success");
            builder.broadcast = true;
            builder.buildBundle(bundle);
        }

        // onEmptyHook runs after every finish, whatever the url.
        activity.onEmptyHook();
    }

    /**
     * Reports a main-frame load failure with url, dur, errorCode and error_message, both through
     * EventReporter.report and as a broadcast event, then chooses how to recover.
     */
    public final void reportLoadError(WebView view, String url, int code, String message) {
        Bundle bundle = androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("url", url));
        bundle.putLong("dur", System.currentTimeMillis() - startTime);
        bundle.putInt("errorCode", code);
        bundle.putString("error_message", message);
        EventReporter.report(view.getContext(), "web_page_failed", bundle);
        EventReporter.EventBuilder builder = new EventReporter.EventBuilder("web_page_failed");
        builder.broadcast = true;
        builder.buildBundle(bundle);

        // The https retry needs retryForHttp and a message naming ERR_CLEARTEXT_NOT_PERMITTED. It
        // runs at most once per activity, because hasLoadedOnce is set before reloading; a second
        // cleartext error therefore falls through to the error view.
        if (activity.retryForHttp && !activity.hasLoadedOnce && message.contains("ERR_CLEARTEXT_NOT_PERMITTED")) {
            activity.hasLoadedOnce = true;
            // Only the leading http scheme of the url is changed to https.
            activity.webView.loadUrl(activity.targetUrl.replaceFirst("^http:", "https:"));
        } else {
            // Otherwise the progress bar is hidden, the error view is shown, and the page body
            // text is cleared on the main thread so no partial content remains behind the error.
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            WebViewJsUtil.evaluateOnMain(activity.webView, "javascript:document.body.innerText='';");
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Legacy error callback: only an error for the page's current url counts as a page
        // failure; other failures go to the base class.
        if (failingUrl != null && failingUrl.equals(view.getUrl())) {
            reportLoadError(view, view.getUrl(), errorCode, description);
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Sub-resource errors go to the base class. The code and description stay 0 and empty when
        // error is null or the SDK level is below 23.
        if (request.isForMainFrame()) {
            int code = 0;
            String desc = "";
            if (error != null && Build.VERSION.SDK_INT >= 23) {
                code = error.getErrorCode();
                desc = error.getDescription().toString();
            }
            reportLoadError(view, request.getUrl().toString(), code, desc);
        } else {
            super.onReceivedError(view, request, error);
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // The activity finishes only when the base class reports the render-process loss as
        // handled, and that same result is returned to the WebView.
        boolean result = super.onRenderProcessGone(view, detail);
        if (result) {
            activity.finish();
        }
        return result;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Every navigation decision is passed to the activity, with the request url as a string.
        String url = request.getUrl().toString();
        return activity.shouldOverrideUrl(view, url);
    }
}
