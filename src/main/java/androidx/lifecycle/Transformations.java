package androidx.lifecycle;

/**
 * Transformation methods for {@link LiveData}.
 */
public class Transformations {

    /**
     * Returns a {@code LiveData} mapped from the input {@code source} {@code LiveData} by applying
     * {@code mapFunction} to each value set on {@code source}.
     *
     * @param source      the {@code LiveData} to map from
     * @param mapFunction a function to apply to each value set on {@code source} in order to set
     *                    it
     *                    on the output {@code LiveData}
     * @param <X>         the generic type parameter of {@code source}
     * @param <Y>         the generic type parameter of the returned {@code LiveData}
     * @return a LiveData mapped from {@code source} to type {@code <Y>} by applying
     * {@code mapFunction} to each value set.
     */
    public static <X, Y> LiveData<Y> map(
            LiveData<X> source,
            final androidx.arch.core.util.Function<X, Y> mapFunction) {
        // The returned LiveData only observes source while it has active observers of its own, so
        // mapFunction does not run when nothing is observing.
        final MediatorLiveData<Y> result = new MediatorLiveData<>();
        result.addSource(source, new Observer<X>() {
            @Override
            public void onChanged(X x) {
                // mapFunction is called for every value source emits, null included, so it must
                // accept null.
                result.setValue(mapFunction.apply(x));
            }
        });
        return result;
    }


    /**
     * The form that Kotlin's {@code LiveData.map} extension calls (RalnoNixActivity): the same
     * mapping with a Kotlin function.
     */
    public static <X, Y> LiveData<Y> map(
            LiveData<X> source,
            final kotlin.jvm.functions.Function1<X, Y> transform) {
        return map(source, (androidx.arch.core.util.Function<X, Y>) transform::invoke);
    }

    /**
     * A LiveData that takes source's values but sets only those that differ from the last one it
     * set (equals); the first value is always set. Kotlin's {@code distinctUntilChanged} extension
     * calls this form (BeldaVikReadFragment2).
     */
    public static <X> LiveData<X> distinctUntilChanged(LiveData<X> source) {
        final MediatorLiveData<X> result = new MediatorLiveData<>();
        result.addSource(source, new Observer<X>() {
            boolean first = true;

            @Override
            public void onChanged(X x) {
                X previous = result.getValue();
                if (first || (previous == null && x != null)
                        || (previous != null && !previous.equals(x))) {
                    first = false;
                    result.setValue(x);
                }
            }
        });
        return result;
    }
}
