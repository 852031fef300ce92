/*
 * Builds a JavaScript call to a method of the page's omidBridge object and runs it in a WebView.
 * invokeBridge assembles the call text, then evaluates it at once or, when called off the web
 * view's handler thread, posts a JavascriptTask that later calls evaluateScript.
 */
package app.lifecycle;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

public class OmidBridge {

    public static OmidBridge instance = new OmidBridge();

    /**
     * Invokes a js bridge for webview
     *
     * @param webView    web view to run the script in
     * @param methodName omidBridge method to call
     * @param args       call arguments; strings not starting with "{" are quoted
     */
    public void invokeBridge(WebView webView, String methodName, Object... args) {
        if (webView == null) {
            return;
        }
        StringBuilder sb = new StringBuilder(128);
        // The check makes the script do nothing on pages without window.omidBridge instead of
        // throwing.
        sb.append("if(window.omidBridge!==undefined){omidBridge.");
        sb.append(methodName);
        sb.append("(");

        if (args.length > 0) {
            for (Object param : args) {
                // A null argument becomes an empty string literal, so later arguments keep their
                // positions.
                if (param == null) {
                    sb.append('"');
                    sb.append('"');
                } else if (param instanceof String) {
                    String toParamString = param.toString();
                    // Strings starting with a brace go in as object literals; other strings are
                    // double-quoted and non-strings use toString, so setState with foregrounded
                    // gives
                    // if(window.omidBridge!==undefined){omidBridge.setState("foregrounded")}.
                    if (toParamString.startsWith("{")) {
                        sb.append(toParamString);
                    } else {
                        sb.append('"');
                        sb.append(toParamString);
                        sb.append('"');
                    }

                } else {
                    sb.append(param);
                }
                sb.append(",");
            }

            // Drops the comma after the last argument; with no arguments none was added and the
            // call ends as methodName().
            sb.setLength(sb.length() - 1);
        }

        sb.append(")}");
        String script = sb.toString();
        Handler handler = webView.getHandler();

        // With no handler the view is not attached, so the script runs on the current thread.
        if (handler != null && Looper.myLooper() != handler.getLooper()) {
            handler.post(new JavascriptTask(this, webView, script));
        } else {
            evaluateScript(webView, script);
        }
    }

    public boolean evaluateScript(WebView webView, String script) {
        if (webView == null || TextUtils.isEmpty(script)) {
            return false;
        }

        try {
            // ignore the result.
            webView.evaluateJavascript(script, null);
        } catch (IllegalStateException e) {
            // Fallback when evaluateJavascript throws; the method returns true on either path.
            webView.loadUrl("javascript: " + script);
        }

        return true;
    }

}
