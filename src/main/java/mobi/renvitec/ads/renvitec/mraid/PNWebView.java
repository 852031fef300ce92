/*
 * A web view for ad content. It turns off file and content access, including access from file
 * URLs. It enables remote contents debugging only when the app is debuggable, and it installs
 * AutoConfirmChromeClient. destroy detaches the view from its parent and removes its children
 * before the base destroy.
 */
package mobi.renvitec.ads.renvitec.mraid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.webkit.WebView;

import app.dialog4.ViewExtensionsKt;
import app.ui2.AutoConfirmChromeClient;

import mobi.renvitec.widget.webview.ToonWebView;

public class PNWebView extends ToonWebView {
    public PNWebView(Context context) {
        // The application context is passed up, so this view holds no Activity through its
        // context.
        super(context.getApplicationContext(), null, 0, 0);

        getSettings().setAllowFileAccess(false);
        getSettings().setAllowContentAccess(false);
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);

        if ((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // This switch is process-wide: once on, it applies to every WebView in the app.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        setWebChromeClient(new AutoConfirmChromeClient(PNWebView.this));
        if (!contentDebugEnabled) {
            contentDebugEnabled = true;
        }
    }

    public static boolean contentDebugEnabled;

    @Override
    public void destroy() {
        // Detaching first keeps a destroyed web view from staying in a layout.
        ViewExtensionsKt.removeFromParent(this);
        removeAllViews();
        super.destroy();
    }
}
