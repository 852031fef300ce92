/*
 * Supplies the directory for a cache: the app's external cache directory, or the internal cache
 * directory when the external one is null or reading it throws.
 */
package app.imagecache;

import android.content.Context;

import com.facebook.common.internal.Supplier;

import java.io.File;

public final class CacheDirSupplier implements Supplier {
    public final Context context;

    public CacheDirSupplier(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        Context context2 = this.context;

        File file = null;
        try {
            file = context2.getExternalCacheDir();
        } catch (Exception unused) {
        }
        if (file == null) {
            file = context2.getCacheDir();
        }
        return file;
    }
}
