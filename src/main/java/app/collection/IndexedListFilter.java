package app.collection;

/**
 * @param <T> The type of element.
 */
public interface IndexedListFilter<T> extends io.reactivex.internal.fuseable.QueueSubscription<T> {
}
