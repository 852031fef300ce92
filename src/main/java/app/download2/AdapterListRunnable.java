/*
 * Delivers a loaded item list to the data callback held by an ItemsLoadedCallback; it is posted to
 * the main handler from that callback.
 */
package app.download2;

import java.util.ArrayList;

import mobi.renvitec.widget.adapter.BaseListAdapter;

public class AdapterListRunnable implements Runnable {
    public final ItemsLoadedCallback callback;
    public final ArrayList list;

    public AdapterListRunnable(ItemsLoadedCallback callback, ArrayList list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void run() {
        BaseListAdapter.DataCallback adapter = callback.adapter;
        // The callback's adapter slot may be null, in which case the list is dropped.
        if (adapter != null) {
            adapter.onSuccess(list);
        }
    }
}
