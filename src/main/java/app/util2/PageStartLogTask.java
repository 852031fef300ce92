/*
 * Builds the text "onPageStarted " plus the stored message each time it is invoked; a message x
 * gives "onPageStarted x".
 */
package app.util2;

import app.webview.WebViewClientImpl;

public final class PageStartLogTask implements kotlin.jvm.functions.Function0 {
    public final String message;

    public PageStartLogTask(String message, int kind) {
        this.message = message;
    }

    @Override
    public final Object invoke() {
        String url = this.message;
        int defaultFlag = WebViewClientImpl.DEFAULT_FLAG;
        return "onPageStarted " + url;
    }
}
