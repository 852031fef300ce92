/*
 * Refreshes a download row when its item reports a change. It re-binds through the adapter's
 * bindDownloadInfo with the holder and context captured at bind time.
 */
package app.download2;

import android.content.Context;

import app.paging2.BaseViewHolder;
import download5.ContentDownloadItem;

public class DownloadItemCallback implements ContentDownloadItem.DownloadListener {
    public final DownloadListAdapter controller;
    public final BaseViewHolder holder;
    public final Context context;

    public DownloadItemCallback(DownloadListAdapter controller, BaseViewHolder holder, Context context) {
        this.controller = controller;
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onChanged(ContentDownloadItem item) {
        // the holder may already be bound to another item
        if (item != holder.itemView.getTag()) return;
        // Only the cover, title and progress text are redrawn; the checkbox and mask keep their
        // current state.
        controller.bindDownloadInfo(context, holder, item);
    }
}
