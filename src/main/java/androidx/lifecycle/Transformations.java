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

}
