package futures;

import futures.a_2;

/**
 * Both overrides forward unchanged to the superclass.
 */
public final class VoidResolvableFuture<V> extends a_2<V> {
    @Override
    public boolean h(V value) {
        return super.h(value);
    }

    @Override
    public boolean i(Throwable throwable) {
        return super.i(throwable);
    }
}
