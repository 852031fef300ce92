package app.session;

import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Date;

import app.lifecycle.OmidBridge;

/**
 * The measurement session of a tracked view: it talks to its web view, held weakly, through the
 * OMID bridge.
 */
public class AdSession {
    public final WeakReference<WebView> webViewRef;

    public AdSession(WebView webView) {
        this.webViewRef = new WeakReference<>(webView);
    }

    public WebView getWebView() {
        return webViewRef.get();
    }

    /** Tells the web view when the app last became active; a null date sends nothing. */
    public void setDate(Date date) {
        if (date == null) {
            return;
        }
        JSONObject timestamp = new JSONObject();
        try {
            timestamp.put("timestamp", date.getTime());
        } catch (JSONException ignored) {
        }
        OmidBridge.instance.invokeBridge(getWebView(), "setLastActivity", timestamp.toString());
    }
}
