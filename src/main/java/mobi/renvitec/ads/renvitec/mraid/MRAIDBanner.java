/*
 * A banner form of MRAIDView that shows its web view on a transparent background, filling the
 * banner. It gates actions on MRAIDView's integer state: page finish sets state 2, and onVisible
 * moves state 0 to 1 only once pageLoaded is true, then fires the ready event and, if
 * shouldNotify, the viewable event. close is ignored in states 0, 1 and 4, and showUrl loads only
 * in states 1 and 3.
 */
package mobi.renvitec.ads.renvitec.mraid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import app.ui2.MraidViewListener;
import app.ui2.ShareSchemes;

@SuppressLint({"ViewConstructor"})
public class MRAIDBanner extends MRAIDView {
    @SuppressWarnings("deprecation")
    public MRAIDBanner(final Context context, String supportedNativeFeatures, String html, String[] urlSchemes, MraidViewListener listener, ShareSchemes interstitialManager, ViewGroup unused) {
        super(context, supportedNativeFeatures, html, urlSchemes, listener, interstitialManager, null, false);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // FILL_PARENT is the deprecated name for MATCH_PARENT, which is why the constructor
        // suppresses deprecation warnings.
        addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    }

    @Override
    public void close() {
        if (state == 1 || state == 0 || state == 4) {
            return;
        }
        super.close();
    }

    @Override
    public void showUrl(String url) {
        if (state == 1 || state == 3) {
            load(url, false);
        }
    }

    @Override
    public void onPageFinished(WebView webView) {
        // State 2 is set before both the super call and refreshState, so both run with it already
        // in place.
        state = 2;
        super.onPageFinished(webView);
        refreshState();
    }

    @Override
    public void onVisible() {
        if (state == 0 && pageLoaded) {
            state = 1;
            refreshState();
            fireReadyEvent();
            if (shouldNotify)
                fireViewableEvent();
        }
    }

}
