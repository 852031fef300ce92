package app.listing;

import java.util.List;

/**
 * Takes a freshly loaded list of items (a list adapter shows them in place of its old ones).
 */
public interface ListDataConsumer<T> {
    void onDataLoaded(List<? extends T> models);

    /** Drops the items shown so far. */
    void reset();
}
