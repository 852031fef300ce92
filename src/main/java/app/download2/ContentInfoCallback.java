/*
 * Receives the batch content-info response requested for downloaded items that have no title yet.
 * The returned data is handed to a ContentInfoUpdater on the download manager's executor. On the
 * main thread, each waiting item whose contentId matches a returned id copies its image URL and
 * title in place.
 */
package app.download2;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.fiction.model.SearchResponse;
import app.util2.ApiRequests;
import download5.ContentDownloadItem;
import download5.ContentInfoUpdater;
import download5.DownloadManager2;

public final class ContentInfoCallback implements ApiRequests.ResponseListener {

    public final DownloadManager2.ResultCallback listener;
    public final List items;

    @Override
    public final void onResponse(Object result, int statusCode, Map headers) {
        DownloadManager2.ResultCallback listener = this.listener;
        List allInfoItems = items;
        SearchResponse response = (SearchResponse) result;
        Objects.requireNonNull(listener);
        // A null response, or one without data, leaves the items untouched and schedules nothing.
        if (response != null && response.data != null) {
            DownloadManager2 manager = DownloadManager2.getInstance();
            Objects.requireNonNull(manager);
            // Runs on DownloadManager2's executor, separately from the on-screen patch posted
            // below, so the two can finish in either order.
            DownloadManager2.executor.execute(new ContentInfoUpdater(manager, response.data));
            // The untitled items on screen take the fetched image and title on the main thread.
            (new Handler(Looper.getMainLooper())).post(() -> {
                // The items are matched by id and the inner loop stops at the first match. An item
                // with no returned entry keeps its null title.
                for (ContentDownloadItem item : (List<ContentDownloadItem>) allInfoItems) {
                    for (SearchResponse.SearchResultItem info : response.data) {
                        if (item.contentId == info.id) {
                            item.imageUrl = info.imageUrl;
                            item.title = info.title;
                            break;
                        }
                    }
                }
            });
        }

    }

    public ContentInfoCallback(DownloadManager2.ResultCallback listener, List items) {
        this.listener = listener;
        this.items = items;
    }
}
