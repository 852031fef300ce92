/*
 * Lazily created singleton that batches user IDs into one POST to /api/feeds/syncUser and
 * remembers every ID it sends, so later calls skip those IDs. syncUser wraps a single ID in a
 * list. syncUsers filters the input against syncedUserIds, adds the IDs from pendingUserIds,
 * empties the pending list, and passes the chosen IDs with the caller's callback to
 * ResultCallback.
 */
package app.feed.sync;

import android.text.TextUtils;

import app.core2.UserManager;
import app.model5.ChapterRecord;
import app.util2.ApiRequests;
import models.UserListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserSyncManager {
    public static UserSyncManager instance;
    public List<Long> syncedUserIds = new ArrayList<>();
    public List<Long> pendingUserIds = new ArrayList<>();

    public static UserSyncManager getInstance() {
        if (instance == null) {
            synchronized (UserSyncManager.class) {
                if (instance == null) {
                    instance = new UserSyncManager();
                }
            }
        }
        return instance;
    }

    public void syncUser(long userId, final UserManager.ResultCallback<List<ChapterRecord>> callback) {
        List<Long> ids = new ArrayList<>();
        ids.add(userId);
        syncUsers(ids, callback);
    }

    public void syncUsers(List<Long> userIds, final UserManager.ResultCallback<List<ChapterRecord>> callback) {
        // Null or empty input returns early, so pending IDs stay queued and no request is sent.
        if (userIds == null || userIds.isEmpty()) {
            return;
        }
        List<Long> targetUserIds = new ArrayList<>();
        for (Long userId : userIds) {
            if (!syncedUserIds.contains(userId)) {
                targetUserIds.add(userId);
                // IDs are marked as synced before the request runs, and an ID repeated in one
                // input is taken once. For example, synced {1}, input [1,2,2] and pending [3] send
                // user_ids "2,3".
                syncedUserIds.add(userId);
            }
        }
        for (Long userId : pendingUserIds) {
            if (!targetUserIds.contains(userId) && !syncedUserIds.contains(userId)) {
                targetUserIds.add(userId);
                syncedUserIds.add(userId);
            }
        }
        pendingUserIds = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("user_ids", TextUtils.join(",", targetUserIds));

        ApiRequests.postWithParams("/api/feeds/syncUser", null, map, new ResultCallback(this, targetUserIds, callback, 0), UserListResponse.class);
    }
}
