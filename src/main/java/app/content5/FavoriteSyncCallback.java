/*
 * Applies a server reply about favorites to the local favorites table and to the in-memory
 * favoriteIds set, then completes the Rx emitter. When the reply status is success, favorites that
 * were sent as deleted are removed for good. Each entry in the reply's data string is then merged.
 * Ids marked in updatedState are deleted or refreshed, and unmarked ids that are not flagged
 * deleted are inserted. The emitter completes on a null reply, on empty data, and after the merge.
 */
package app.content5;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.alibaba.fastjson.JSONObject;

import app.util2.ApiRequests;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import io.reactivex.CompletableEmitter;

public final class FavoriteSyncCallback implements ApiRequests.JsonResponseListener {
    public final CompletableEmitter callback;
    public final Context context;
    public final ArrayList deletingFavorites;
    /**
     * Indexed by content id; a true value selects the delete-or-update path in the merge, and any
     * other id can only be inserted.
     */
    public final SparseBooleanArray updatedState;

    public FavoriteSyncCallback(CompletableEmitter callback, Context context, ArrayList deletingFavorites, SparseBooleanArray updatedState) {
        this.callback = callback;
        this.context = context;
        this.deletingFavorites = deletingFavorites;
        this.updatedState = updatedState;
    }

    @Override
    public final void onJsonResponse(JSONObject result, int i, Map map) {
        CompletableEmitter callback = this.callback;
        Context context = this.context;
        ArrayList deletingFavorites = this.deletingFavorites;
        SparseBooleanArray updatedState = this.updatedState;
        // A null reply means no result, so nothing local changes and the sync simply completes.
        if (result == null) {
            callback.onComplete();
            return;
        }
        SQLiteDatabase wdb = DatabaseHelper.getInstance(context).getWritableDatabase();
        // Only on a successful status are the locally deleted favorites that were part of this
        // sync dropped from both the table and the id set.
        if ("success".equals(result.getString("status"))) {
            Iterator it = deletingFavorites.iterator();
            while (it.hasNext()) {
                FavoriteItem favoriteItem = (FavoriteItem) it.next();
                if (favoriteItem.isDeleted) {
                    FavoriteItem.deleteRecord(wdb, favoriteItem.contentId);
                    FavoriteItem.favoriteIds.delete(favoriteItem.contentId);
                }
            }
        }
        // Missing or empty data means there is nothing to merge, even after the deletions above.
        if (TextUtils.isEmpty(result.getString("data"))) {
            callback.onComplete();
            return;
        }
        String data = result.getString("data");
        // Each entry has the form "contentId,isDeleted,timestamp".
        for (String entry : data.split(";")) {
            String[] deletedDetails = entry.split(",");
            // Entries with fewer than three comma-separated fields are skipped without error.
            if (deletedDetails.length >= 3) {
                int contentId = Integer.parseInt(deletedDetails[0]);
                boolean isDeleted = Integer.parseInt(deletedDetails[1]) == 1;
                int timestamp = Integer.parseInt(deletedDetails[2]);
                try {
                    // Example: the entry 42,1,t with 42 marked true removes row 42; the entry
                    // 42,0,t with 42 unmarked inserts row 42 with timestamp t. The entry 42,1,t
                    // with 42 unmarked changes nothing.
                    if (updatedState.get(contentId)) {
                        if (isDeleted) {
                            FavoriteItem.deleteRecord(wdb, contentId);
                            FavoriteItem.favoriteIds.delete(contentId);
                        } else {
                            StringBuilder sql = new StringBuilder("update ");
                            sql.append(FavoriteItem.tableName());
                            // The seconds value is written into the SQL text and turned into a
                            // local date-time by datetime with unixepoch and localtime.
                            sql.append(" set is_deleted=?, timestamp=datetime(");
                            sql.append(timestamp);
                            sql.append(", 'unixepoch', 'localtime') where content_id=?");
                            // This branch only runs for entries that are not deleted, so the bound
                            // is_deleted is always 0.
                            wdb.execSQL(sql.toString(), new Object[]{Integer.valueOf(isDeleted ? 1 : 0), Integer.valueOf(contentId)});
                            FavoriteItem.favoriteIds.put(contentId, true);
                        }
                    } else if (!isDeleted) {
                        StringBuilder sql = new StringBuilder("insert into ");
                        sql.append(FavoriteItem.tableName());
                        sql.append(" (content_id, is_deleted, timestamp) values (?,?,datetime(");
                        sql.append(timestamp);
                        sql.append(", 'unixepoch', 'localtime'))");
                        wdb.execSQL(sql.toString(), new Object[]{Integer.valueOf(contentId), Integer.valueOf(isDeleted ? 1 : 0)});
                        FavoriteItem.favoriteIds.put(contentId, true);
                    }
                } catch (Throwable ignored) {
                }
            }
        }
        callback.onComplete();
    }
}
