package futures;

/**
 * Completes a {@link CompleterFuture} and fails it if the completer is garbage collected first.
 */
public final class FutureCompleter<T> {
    public CompleterFuture<T> future;
    public VoidResolvableFuture<Void> voidFuture;
    public Object tag;
    /**
     * When set, finalize leaves the void future untouched.
     */
    public boolean isNotified;

    public FutureCompleter() {
        this.voidFuture = new VoidResolvableFuture<Void>();
    }

    /**
     * After clear, finalize has no future to fail and no void future to complete.
     */
    public final void clear() {
        this.tag = null;
        this.future = null;
        this.voidFuture = null;
    }

    /**
     * Runs at garbage collection. An unfinished future is failed with the tag in its message,
     * otherwise it would never complete.
     */
    @Override
    public void finalize() {
        {
            final CompleterFuture<T> f = this.future;
            if (f != null && !f.isDone()) {
                f.delegate.setException(new FutureGarbageCollectedException(
                        "The completer object was garbage collected - this future would otherwise never complete. The tag was: " +
                                tag));
            }
        }

        // Unless isNotified is set, the void future is completed with null.
        if (!isNotified) {
            VoidResolvableFuture<Void> t = this.voidFuture;
            if (t != null) {
                t.set(null);
            }
        }
    }
}
