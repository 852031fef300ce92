/*
 * Defers turning a stored object into a Bundle string until invoke. The object is cast to Bundle
 * only at that point, and the int constructor argument is ignored.
 */
package app.events;

import android.os.Bundle;

import kotlin.jvm.functions.Function0;

public final class BundleToStringSupplier implements Function0 {
    public final Object bundle;
    
    public BundleToStringSupplier(final Object bundle, final int i) {
        this.bundle = bundle;
    }
    
    @Override
    public final Object invoke() {
        return ((Bundle) this.bundle).toString();
    }
}
