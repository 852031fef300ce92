/*
 * Produces log text on demand: invoke returns "onWebViewUrlLoading " followed by the URL given to
 * the constructor, so the string is built only when requested.
 */
package webview;

import mobi.renvitec.webview.WebViewActivity;

public final class UrlLoadingMessage implements kotlin.jvm.functions.Function0 {
    public final String url;

    public UrlLoadingMessage(String str, int i) {
        this.url = str;
    }

    @Override
    public final Object invoke() {
        String str = this.url;
        int flag = WebViewActivity.NO_FLAG;
        return "onWebViewUrlLoading " + str;
    }
}
