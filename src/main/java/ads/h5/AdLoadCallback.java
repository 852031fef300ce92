/*
 * Continues an H5 ad click once the URL router reports whether it handled the link, using the
 * navigator, URL, context and Uri captured at creation.
 */
package ads.h5;

import android.content.Context;
import android.net.Uri;

import app.nav.UrlHandlerRouter;

public final class AdLoadCallback implements UrlHandlerRouter.ResultCallback {
    public final  H5AdNavigator outer;
    public final   String           url;
    public final   Context          context;
    public final   Uri              uri;

    @Override
    public final void onResult(boolean matched) {
        final H5AdNavigator outer = this.outer;
        final String url = this.url;
        final Context context = this.context;
        final Uri uri = this.uri;

        // A matched link is only reported as a direct click, while an unmatched one is opened
        // through the navigator's own openUri.
        if (matched) {
            outer.reportOnClick("direct", url);
        } else {
            outer.openUri(context, uri);
        }
    }

    public AdLoadCallback(H5AdNavigator o, String s, Context c, Uri uri) {
        this.outer = o;
        this.url = s;
        this.context = c;
        this.uri = uri;
    }

}
