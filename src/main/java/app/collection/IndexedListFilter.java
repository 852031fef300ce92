package app.collection;

/**
 * @param <T> The type of element.
 */
public interface IndexedListFilter<T> extends app.collection.IndexMapper<T>, functional.Resettable {
}
