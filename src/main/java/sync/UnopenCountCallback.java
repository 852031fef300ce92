/*
 * Computes the unopened message count from a message list reply and a cached list of opened ids.
 * It posts the count to the IntCallback on the main thread and caches it under
 * "unopen:message:count". A user who is not logged in gets a count of 0.
 */
package sync;

import event.Listener;

import app.feed.sync.UiUpdateRunnable;

import app.feed.sync.FeedManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.Iterator;
import java.util.Map;

import app.cache4.CacheAccess;
import app.cache4.MediaCallback;

import app.core2.UserManager;

import handler.MainThread;

import models.MessageListResponse;

public final class UnopenCountCallback implements MediaCallback.ResultCallback {
    public final FeedManager.IntCallback callback;
    public final MessageListResponse messages;

    @Override
    public final void onResult(Map map) {
        MessageListResponse res = this.messages;
        FeedManager.IntCallback intCallback = this.callback;
        int count = 0;
        // The iterator is taken before the login check, so res.data must be non-null even for a
        // logged-out user.
        Iterator iterator = res.data.iterator();
        if (UserManager.isLoggedIn()) {
            // The count starts at the list size and drops by one for each item the server already
            // marks isOpen.
            count = res.data.size();
            while (iterator.hasNext()) {
                MessageListResponse.MessageItem item = (MessageListResponse.MessageItem) iterator.next();
                if (item.isOpen)
                    count--;
            }
        }
        // A second pass subtracts each unopened item whose id appears in the cached opened-id
        // array. For example, 5 items with 1 isOpen and 2 others in the cache give 5 - 1 - 2 = 2.
        if (UserManager.isLoggedIn() && CacheAccess.isSuccess(map)) {
            try {
                // A missing or malformed "data" value throws inside the try, is swallowed, and the
                // count from the first pass is kept.
                JSONArray ids = JSON.parseArray(map.get("data").toString());
                iterator = res.data.iterator();
                while (iterator.hasNext()) {
                    MessageListResponse.MessageItem item2 = (MessageListResponse.MessageItem) iterator.next();
                    // Items already marked isOpen are skipped here, so they are never subtracted
                    // twice.
                    if (!item2.isOpen && ids.contains(item2.id)) {
                        count--;
                    }
                }
            } catch (Exception e) { }
        }
        MainThread.mainHandler.post(new UiUpdateRunnable(intCallback, count, 0));
        // The count is stored as a string; for example, 2 becomes "2".
        CacheAccess.getInstance().put("unopen:message:count", String.valueOf(count), null);
    }

    public UnopenCountCallback(MessageListResponse messageListResponse, FeedManager.IntCallback intCallback) {
        this.messages = messageListResponse;
        this.callback = intCallback;
    }
}
