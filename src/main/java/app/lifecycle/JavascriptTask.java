/*
 * Runnable carrying one script and its WebView, so OmidBridge can post the evaluation to the web
 * view's handler and run it there.
 */
package app.lifecycle;

import android.webkit.WebView;

public class JavascriptTask implements Runnable {

    public final OmidBridge bridge;
    public final String script;
    public final WebView webView;

    public JavascriptTask(OmidBridge bridge, WebView webView, String script) {
        this.bridge = bridge;
        this.webView = webView;
        this.script = script;
    }

    @Override
    public void run() {
        bridge.evaluateScript(webView, this.script);
    }
}
