/*
 * Receives a download manager's episode-task list for a DownloadListAdapter2. It marks the adapter
 * as locked and reverses the list unless allSelected is set. It then posts an AdapterListRunnable
 * so the list reaches the adapter's data callback on the main thread.
 */
package app.download2;

import java.util.ArrayList;
import java.util.Collections;

import download5.DownloadManager2;
import download5.EpisodeTask;
import handler.MainThread;
import mobi.renvitec.widget.adapter.BaseListAdapter;

public class ItemsLoadedCallback implements DownloadManager2.ResultListener<ArrayList<EpisodeTask>> {
    public final DownloadListAdapter2 fragment;
    public final BaseListAdapter.DataCallback adapter;

    public ItemsLoadedCallback(DownloadListAdapter2 fragment, BaseListAdapter.DataCallback adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onResult(ArrayList<EpisodeTask> result) {
        ArrayList list = (ArrayList) result;
        DownloadListAdapter2 fragment = this.fragment;
        // locked is set before the list is posted, so it is already true when the callback runs.
        fragment.locked = true;
        // The list is reversed in place, so the callback receives the same reordered object.
        if (!fragment.allSelected) Collections.reverse(list);
        MainThread.mainHandler.post(new AdapterListRunnable(this, list));
    }
}
