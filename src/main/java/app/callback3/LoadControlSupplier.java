package app.callback3;

import com.google.android.exoplayer2.LoadControl;
import com.google.common.base.Supplier;

/**
 * Guava Supplier that returns the LoadControl given at construction, the same instance on every
 * get call.
 */
public final class LoadControlSupplier implements Supplier {
    public final LoadControl loadControl;

    public LoadControlSupplier(LoadControl loadControl) {
        this.loadControl = loadControl;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        return this.loadControl;
    }
}
