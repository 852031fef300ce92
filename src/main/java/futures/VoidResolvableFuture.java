package futures;

import androidx.concurrent.futures.AbstractResolvableFuture;

/**
 * Both overrides forward unchanged to the superclass; they make set and setException public.
 */
public class VoidResolvableFuture<V> extends AbstractResolvableFuture<V> {
    @Override
    public boolean set(V value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }
}
