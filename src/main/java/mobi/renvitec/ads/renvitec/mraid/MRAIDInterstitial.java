/*
 * An interstitial form of MRAIDView, built with every constructor argument null or false. showUrl
 * loads only from state 0. Page finish sets pageFinished and moves to state 1. In state 1,
 * releaseWebView moves to state 4, drops the web view's clients, loads a blank page and queues the
 * view's removal, all before the base release runs.
 */
package mobi.renvitec.ads.renvitec.mraid;

import android.annotation.SuppressLint;
import android.webkit.WebView;

import com.google.android.gms.ads.mediation.customevent.CustomEventListener;

@SuppressLint({"ViewConstructor"})
public class MRAIDInterstitial extends MRAIDView {
    public static final int INITIAL_STATE = 0;

    protected MRAIDInterstitial() {
        super(null, null, null, null, null, null, null, false);
    }

    @Override
    public void close() {
        super.close();
    }

    @Override
    public void releaseWebView() {
        if (state == 1) {
            state = 4;
            if (webView != null) {
                // The clients are dropped before the blank load, so that load sends no callbacks
                // to the old clients.
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                webView.loadUrl("about:blank");
            }
            // The blanked web view leaves the interstitial once the load is queued.
            final PNWebView blanked = webView;
            handler.post(() -> removeView(blanked));
        }
        super.releaseWebView();
    }

    @Override
    public void showUrl(String url) {
        // Any state but 0 ignores the call, so once a page has finished (state 1) another showUrl
        // does nothing.
        if (state != 0) return;
        load(url, false);
    }

    @Override
    public void onPageFinished(WebView webView) {
        super.onPageFinished(webView);
        pageFinished = true;
        state = 1;
        refreshState();
    }

    public void setCustomEventListener(CustomEventListener customEventListener) {
        this.customEventListener = customEventListener;
    }
}
