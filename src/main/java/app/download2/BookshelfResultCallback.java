/*
 * Handles a content-type pick from the filter. It stores the chosen type on the fragment, then
 * rebuilds the visible list from the fragment's full item list. After that it updates the empty
 * state and refreshes the composite adapter's offsets.
 */
package app.download2;

import java.util.ArrayList;

import app.buffer.CollectionUtils2;
import download5.ContentDownloadItem;
import kotlin.jvm.functions.Function1;

public final class BookshelfResultCallback implements Function1 {

    public final DownloadFragment fragment;

    @Override
    public final Object invoke(Object type) {
        DownloadFragment fragment = this.fragment;
        // The stored filterType is what UpdateItemsRunnable applies on the next reload, so the
        // chosen filter survives later loads.
        ContentType filterType = fragment.filterType = (ContentType) type;
        ArrayList<ContentDownloadItem> list = fragment.filterItems(fragment.items, filterType);
        fragment.selectionController.setData(list);
        fragment.adapter.setEmptyVisible(CollectionUtils2.isNullOrEmpty(list));
        // Runs after setData, so the section offsets account for the new list size.
        fragment.adapter.updateOffsets(0);
        return null;
    }

    public BookshelfResultCallback(DownloadFragment fragment) {
        this.fragment = fragment;
    }
}
