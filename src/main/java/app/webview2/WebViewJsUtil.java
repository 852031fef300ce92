/*
 * Builds "javascript:" call strings and JSON error payloads for a WebView and runs them on the
 * main thread. runCallback and runCallbackWeak build a call to renvitec._jscallback and pass it to
 * evaluateOnMain.
 */
package app.webview2;

import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;

import app.util2.StringUtils2;

import handler.MainThread;

import app.jsresults.ErrorResult;

import java.lang.ref.WeakReference;

public final class WebViewJsUtil {
    /**
     * Only the first argument is quoted and escaped; later ones are inserted as raw JavaScript
     * expressions, and those that StringUtils2.isNotEmpty rejects become null. buildJsCall("f",
     * "a'b", "{\"x\":1}") gives javascript:f('a\'b',{"x":1}).
     */
    public static String buildJsCall(String str, String... strArr) {
        StringBuilder sb2 = new StringBuilder();
        sb2.append("javascript:");
        sb2.append(str);
        sb2.append("(");
        if (strArr.length > 0) {
            sb2.append("'");
            appendJsStringContent(sb2, strArr[0]);
            sb2.append("'");
            for (int i = 1; i < strArr.length; i++) {
                sb2.append(",");
                if (StringUtils2.isNotEmpty(strArr[i])) {
                    sb2.append(strArr[i]);
                } else {
                    sb2.append("null");
                }
            }
        }
        sb2.append(")");
        return sb2.toString();
    }

    private static void appendJsStringContent(StringBuilder sb2, String str) {
        // A null first argument ends up inside the quotes, so JavaScript receives the string
        // 'null'.
        if (str == null) {
            sb2.append("null");
            return;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == '\\' || c == '\'' || c == '"') {
                sb2.append('\\').append(c);
            } else if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb2.append(String.format("\\u%04x", (int) c));
            } else {
                sb2.append(c);
            }
        }
    }

    public static String buildErrorJson(int i, String str) {
        // fastjson serialises the ErrorResult with its code and message.
        ErrorResult errorResult = new ErrorResult();
        errorResult.errorCode = i;
        errorResult.msg = str;
        return JSON.toJSONString(errorResult);
    }

    public static void runCallback(WebView webView, String str, String str2, String str3) {
        if (webView != null) {
            evaluateOnMain(webView, buildJsCall("renvitec._jscallback", str, str2, str3));
        }
    }

    public static void runCallbackWeak(WeakReference<WebView> weakReference, String str, String str2, String str3) {
        if (weakReference.get() != null) {
            String strBuildJsCall = buildJsCall("renvitec._jscallback", str, str2, str3);
            evaluateOnMain(weakReference.get(), strBuildJsCall);
        }
    }

    public static void evaluateOnMain(WebView webView, String str) {
        // Calls made off the main thread repost themselves to the main handler, so
        // evaluateJavascript runs only on the main looper; the null check happens there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainThread.handler.post(() -> evaluateOnMain(webView, str));
        } else if (webView != null) {
            webView.evaluateJavascript(str, null);
        }
    }
}
