package app.imagecache;

import okhttp3.Call;

import kotlin.jvm.functions.Function1;

public final class CacheKeyRemover implements Function1 {
    public final static CacheKeyRemover instance = new CacheKeyRemover();

    // Returns the address recorded for a call and forgets it.
    @Override
    public final Object invoke(Object o) {
        try {
            if (o instanceof Call) {
                // Each lookup removes the entry, so a second call for the same Call returns
                // null. Any other input also returns null.
                return PicPerfListener.callAddresses.remove(o);
            }
        } catch (Exception e) {
            // skip
        }
        return null;
    }
}
