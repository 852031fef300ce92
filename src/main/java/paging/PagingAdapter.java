package paging;

import java.util.List;

/**
 * An adapter that a LoadingController fills one page at a time.
 */
public interface PagingAdapter {
    /** Appends one loaded page. */
    void addItems(List list);

    /** Drops every item, so that paging can start again from the first page. */
    void reset();
}
