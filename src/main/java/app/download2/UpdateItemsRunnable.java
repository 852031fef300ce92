/*
 * Applies a freshly loaded download list to DownloadFragment on the main thread. It filters the
 * list by the fragment's current type, then sets the rows, the empty state and the offsets.
 */
package app.download2;

import java.util.ArrayList;

import app.buffer.CollectionUtils2;
import app.splitinstall.SplitUtils;
import download5.ContentDownloadItem;

public class UpdateItemsRunnable implements Runnable {
    public final DownloadFragment fragment;
    public final ArrayList list;

    public UpdateItemsRunnable(DownloadFragment fragment, ArrayList list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {
        // only touch the views while the fragment's context is still usable
        if (SplitUtils.isActivityAlive(fragment.getContext())) {
            // filterType is read at run time, so a filter picked while the load was in flight
            // still applies.
            ArrayList<ContentDownloadItem> filterItems = fragment.filterItems(list, this.fragment.filterType);
            fragment.selectionController.setData(filterItems);
            fragment.adapter.setEmptyVisible(CollectionUtils2.isNullOrEmpty(filterItems));
            fragment.adapter.updateOffsets(0);
        }

    }
}
