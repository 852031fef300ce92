/*
 * Switches a free-network mode for the page. Opening stores the given IP and two true flags in
 * preferences and sets that IP as ToonDns's freeNetworkHost. Closing removes the same three keys
 * and clears that host, keeping the stored state and the in-memory host in step. Neither method
 * calls back to the page.
 */
package app.jsbridge2;

import android.webkit.WebView;

import belnotra.BasePageActivity;
import app.jsparams.FreeNetworkParams;
import app.util2.PrefsUtil;
import debug.ToonDns;

public class FreeNetworkBridge extends BaseJsBridge {

    public FreeNetworkBridge(BasePageActivity activity, WebView webView) {
        super(activity, webView);
    }

    @JsMethod
    public void freeNetWorkClose(String callbackId, String callbackName) {
        PrefsUtil.remove("NETWORK_FREE_IP");
        PrefsUtil.remove("SP_KEY_NETWORK_FREE_IS_ACTIVATED");
        PrefsUtil.remove("SP_KEY_NETWORK_FREE_VALID");
        ToonDns.getInstance().freeNetworkHost = null;
    }

    @JsMethod
    public void freeNetWorkOpen(String callbackId, String callbackName, FreeNetworkParams params) {
        PrefsUtil.putString("NETWORK_FREE_IP", params.ip);
        PrefsUtil.putBoolean("SP_KEY_NETWORK_FREE_IS_ACTIVATED", true);
        PrefsUtil.putBoolean("SP_KEY_NETWORK_FREE_VALID", true);
        ToonDns.getInstance().freeNetworkHost = params.ip;
    }
}
