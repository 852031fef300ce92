/*
 * Supplier that returns the stored object cast to MediaSource.Factory on each get; the int
 * constructor argument is discarded, and a wrong type fails only when get runs.
 */
package app.callback3;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.common.base.Supplier;

public final class LazyMediaSourceFactorySupplier implements Supplier {
    public final Object factory;

    public LazyMediaSourceFactorySupplier(Object obj, int i) {
        this.factory = obj;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        return (MediaSource.Factory) this.factory;
    }
}
