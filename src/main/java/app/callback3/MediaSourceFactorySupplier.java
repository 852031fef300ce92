package app.callback3;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.common.base.Supplier;

/**
 * Guava Supplier whose get always returns the MediaSource.Factory passed to the constructor, with
 * no lazy creation.
 */
public final class MediaSourceFactorySupplier implements Supplier {
    public final MediaSource.Factory mediaSourceFactory;

    public MediaSourceFactorySupplier(MediaSource.Factory factory) {
        this.mediaSourceFactory = factory;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        return this.mediaSourceFactory;
    }
}
