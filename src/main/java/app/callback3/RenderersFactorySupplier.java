package app.callback3;

import com.google.android.exoplayer2.RenderersFactory;
import com.google.common.base.Supplier;

/**
 * Guava Supplier whose get returns the RenderersFactory given at construction, the same instance
 * on every call.
 */
public final class RenderersFactorySupplier implements Supplier {
    public final RenderersFactory renderersFactory;

    public RenderersFactorySupplier(RenderersFactory renderersFactory) {
        this.renderersFactory = renderersFactory;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        return this.renderersFactory;
    }
}
