/*
 * Handler contract: resolve maps a Uri to a handler object or returns null, and handle acts on
 * that object.
 */
package app.nav;

import android.content.Context;
import android.net.Uri;

public abstract class UrlHandler<T> {
    public abstract void handle(Context context, T t);

    public abstract T resolve(Context context, Uri uri);
}
