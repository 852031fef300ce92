/*
 * Runs one of three small actions chosen by kind, each on the single target object given at
 * construction. Kind 1 dismisses a gift dialog. Kind 2 records the first DNS server of the active
 * network on a picture request report. Every other kind returns a log line that names a custom
 * view.
 */
package app.audio.source;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.os.Build;
import android.view.View;

import app.buffer.CollectionUtils2;
import app.image.PicRequestReport;
import app.gift.GiftDialogFragment;
import app.util2.AppHelper;
import app.webview.WebViewChromeClient;

public final class ConnectivityDnsLookup implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;

    public ConnectivityDnsLookup(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 1:
                GiftDialogFragment giftDialogFragment = (GiftDialogFragment) this.target;
                int dialogIndex = GiftDialogFragment.DEFAULT_INDEX;
                giftDialogFragment.dismiss();
                return null;
            case 2:
                PicRequestReport picRequestReport = (PicRequestReport) this.target;
                ConnectivityManager connectivityManager = (ConnectivityManager) AppHelper.getContext().getSystemService("connectivity");
                LinkProperties linkProperties = null;
                // getActiveNetwork exists only from API 23. On older systems, or when the
                // connectivity service is missing, linkProperties stays null and the report is
                // left unchanged.
                if (connectivityManager != null && Build.VERSION.SDK_INT >= 23) {
                    linkProperties = connectivityManager.getLinkProperties(connectivityManager.getActiveNetwork());
                }
                if (linkProperties != null && CollectionUtils2.isNotEmpty(linkProperties.getDnsServers())) {
                    // Only the first server in the list is kept, stored as its host address text;
                    // an empty server list leaves dnsClient untouched.
                    picRequestReport.dnsClient = linkProperties.getDnsServers().get(0).getHostAddress();
                    return null;
                }
                return null;
            default:
                View view = (View) this.target;
                int chromeIndex = WebViewChromeClient.defaultIndex;
                // The view goes into the text through its toString, so a null target gives
                // "onShowCustomView view=null".
                return "onShowCustomView view=" + view;
        }
    }
}
