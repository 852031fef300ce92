/*
 * Built-in router handler that turns outhttp and outhttps links into a VIEW intent for the plain
 * http(s) address.
 */
package app.nav;

import app.splitinstall.SplitUtils;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class OutHttpUrlHandler extends UrlHandler<Intent> {
    @Override
    public void handle(Context context, Intent intent) {
        SplitUtils.findActivity(context).startActivity(intent);
    }

    @Override
    public Intent resolve(Context context, Uri uri) {
        // Only the exact lower-case schemes match. Anything else, including a null Uri or scheme,
        // resolves to null so the router moves on.
        if (uri == null || uri.getScheme() == null || (!uri.getScheme().equals("outhttp") && !uri.getScheme().equals("outhttps"))) {
            return null;
        }
        // strip the "out" prefix so the link opens as plain http(s)
        return new Intent("android.intent.action.VIEW", Uri.parse(uri.toString().substring(3)));
    }
}
