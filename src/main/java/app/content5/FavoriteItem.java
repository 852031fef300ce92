/*
 * Keeps the user's favorite contents in a SQLite table and mirrors the ids of non-deleted rows in
 * the static favoriteIds set, which most static methods fill on first use through ensureLoaded and
 * loadCache. The add and remove methods write the row, adjust that set, update
 * FavoriteRepository's loaded list, report events and call scheduleSync, which starts a background
 * merge with the server unless one is already running. Each instance is one table row read from a
 * cursor. The table name depends on the current language, so every statement gets it from
 * tableName().
 */
package app.content5;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.alibaba.fastjson.JSON;

import app.data.Status;
import handler.WorkerHelper;
import mobi.renvitec.common.event.EventReporter;
import app.fiction.model.FictionDetailResponse;
import app.fiction.model.SearchResponse;
import app.core2.UserManager;
import app.util2.LanguageManager;
import app.util2.LanguageSupport;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FavoriteItem implements Comparable, Status {
    public int contentId;
    public int contentType;
    public SearchResponse.SearchResultItem contentInfo;
    public int updatedEpisodesCount;
    public boolean isDeleted;
    public boolean isUpdated;
    public int timestamp;

    /**
     * Column positions are fixed, so the cursor must come from the select list used by queryById,
     * listAll or a query with the same column order. Timestamp.valueOf expects the "yyyy-mm-dd
     * hh:mm:ss" text that datetime('now','localtime') writes, and it throws
     * IllegalArgumentException on other text. The time is kept as whole seconds since the epoch in
     * an int. Rows inserted by addFavorite leave content_info_json unset.
     */
    public FavoriteItem(Cursor cursor) {
        this.contentId = cursor.getInt(0);
        this.isUpdated = cursor.getInt(1) != 0;
        this.isDeleted = cursor.getInt(2) != 0;
        this.timestamp = (int) (Timestamp.valueOf(cursor.getString(3)).getTime() / 1000);
        this.contentInfo = JSON.parseObject(cursor.getString(4), SearchResponse.SearchResultItem.class);
        this.updatedEpisodesCount = cursor.getInt(5);
        this.contentType = cursor.getInt(6);
    }

    @Override
    public int compareTo(Object item) {
        // Passing any object that is not a FavoriteItem throws ClassCastException.
        FavoriteItem favoriteItem = (FavoriteItem) item;

        // Items with new episodes sort first, then newer ones first. Example: if this item has
        // timestamp 200 and the other has 100, Integer.compare(100, 200) is -1, so this item comes
        // first. If only this item is done, Boolean.compare(false, true) is -1, so it also comes
        // first.
        if (isDone() == favoriteItem.isDone()) {
            return Integer.compare(favoriteItem.timestamp, this.timestamp);
        } else {
            return Boolean.compare(favoriteItem.isDone(), isDone());
        }
    }

    @Override
    public boolean isDone() {
        // An item counts as done when new episodes have been counted or the is_updated flag is
        // set.
        return this.updatedEpisodesCount > 0 || this.isUpdated;
    }

    @Override
    public int getDayIndex() {
        return this.contentId;
    }

    @Override
    public int getRewardCount() {
        return this.contentType;
    }
    /**
     * Holds the ids of non-deleted favorites, each mapped to true; an absent id is not a favorite.
     * Null means the set is not loaded yet or the last load failed.
     */
    public static SparseBooleanArray favoriteIds;
    /**
     * True from the moment scheduleSync starts a merge until that merge's doFinally clears it.
     */
    public static boolean cacheLoaded;
    /**
     * An existing row is found even when it is soft-deleted, because queryById does not filter on
     * is_deleted. That row is revived and its update flags are reset. Otherwise a new row with
     * only the id and the current time is inserted. Both statements bind paramInt to their single
     * placeholder.
     */
    public static synchronized void addFavorite(Context paramContext, int paramInt) {
        if (isFavorite(paramContext, paramInt))
            return;
        FavoriteItem favoriteItem = find(paramContext, paramInt);
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = Integer.valueOf(paramInt);
        String str = " set is_deleted=0,is_updated=0,timestamp=datetime('now','localtime') where content_id=?";
        if (favoriteItem == null) {
            str = " (content_id, timestamp) values (?, datetime('now','localtime'))";
            str = "insert into " + tableName() + str;
        } else {
            str = "update " + tableName() + str;
        }
        executeAndRefresh(paramContext, paramInt, str, arrayOfObject);
    }

    /**
     * Callers hold the class lock through their synchronized add methods. After the write, the id
     * is marked in the set, so findCached rereads the row from the database. The item then goes to
     * the repository, events are reported and a sync is scheduled.
     */
    public static void executeAndRefresh(Context ctx, int contentId, String sql, Object[] params) {
        ensureLoaded(ctx);
        DatabaseHelper.getInstance(ctx).getWritableDatabase().execSQL(sql, params);
        if (favoriteIds != null)
            favoriteIds.put(contentId, true);
        FavoriteItem item = findCached(ctx, contentId);
        if (item != null) {
            FavoriteRepository repository = FavoriteRepository.getInstance();
            if (item.contentInfo != null) {
                // The item joins the repository's loaded list on a worker thread.
                WorkerHelper.runInBackground(() -> {
                    // Any entry with the same id is removed from a copy of the loaded list before
                    // the item is appended, so the item appears only once.
                    List<FavoriteItem> list = new ArrayList<>(repository.getLoadedContents());
                    for (Iterator<FavoriteItem> it = list.iterator(); it.hasNext(); )
                        if (it.next().contentId == item.contentId)
                            it.remove();
                    list.add(item);
                    repository.updateContents(list);
                    return kotlin.Unit.INSTANCE;
                });
            } else {
                // Its content info is fetched from the server first; it joins the list once known.
                WorkerHelper.runInBackground(() -> {
                    try {
                        // runBlocking holds this worker thread until the server fetch returns. If
                        // the thread is interrupted, the task ends and the loaded list is left
                        // untouched.
                        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, continuation) -> repository.fetchContentFromServerIfNeed(Collections.singletonList(item), continuation));
                    } catch (InterruptedException e) {
                        return kotlin.Unit.INSTANCE;
                    }
                    // The item is added only if the fetch filled in its content info.
                    if (item.contentInfo != null) {
                        List<FavoriteItem> list = new ArrayList<>(repository.getLoadedContents());
                        list.add(item);
                        repository.updateContents(list);
                    }
                    return kotlin.Unit.INSTANCE;
                });
            }
        }
        EventReporter.reportKeyValue(ctx, "add_favorite", "content_id", String.valueOf(contentId));
        if (UserManager.isLoggedIn()) {
            EventReporter.reportKeyValue(ctx, "add_favorite_registered", "content_id", String.valueOf(contentId));
        }
        if (app.util2.CurrentContent.type == 5) {
            mobi.renvitec.common.event.EventReporter.reportSimple("subscribe_audio");
        }
        scheduleSync(ctx, false);
    }

    /**
     * The full fiction info is stored as JSON. The bind order differs between the two statements:
     * insert binds id, type, json, and update binds json, type, id, to match where the
     * placeholders sit. When a row already exists it is revived and its update flags are reset, as
     * in addFavorite.
     */
    public static synchronized void addContentFavorite(Context paramContext, FictionDetailResponse.FictionInfo paramFictionInfo) {
        String str;
        Object[] arrayOfObject;
        if (find(paramContext, paramFictionInfo.id) == null) {
            arrayOfObject = new Object[3];
            arrayOfObject[0] = paramFictionInfo.id;
            arrayOfObject[1] = paramFictionInfo.type;
            arrayOfObject[2] = JSON.toJSON(paramFictionInfo);
            str = " (content_id, content_type, content_info_json, timestamp)values (?,?,?,datetime('now','localtime'))";
            str = "insert into " + tableName() + str;
        } else {
            arrayOfObject = new Object[3];
            arrayOfObject[0] = JSON.toJSON(paramFictionInfo);
            arrayOfObject[1] = paramFictionInfo.type;
            arrayOfObject[2] = paramFictionInfo.id;
            str = "update " + tableName() + " set content_info_json=?,is_deleted=0,is_updated=0,content_type=?,timestamp=datetime('now','localtime') where content_id=?";
        }
        executeAndRefresh(paramContext, paramFictionInfo.id, str, arrayOfObject);
    }

    /**
     * A null list is ignored. softDeleteAll marks every listed id as deleted, without checking the
     * set first. Null entries are skipped when the ids are removed from the set. Unlike
     * removeFavorite, no events are reported and the repository list is not changed.
     */
    public static synchronized void removeFavorites(Context context, List<Integer> contentIds) {
        if (contentIds == null)
            return;
        ensureLoaded(context);
        softDeleteAll(DatabaseHelper.getInstance(context).getWritableDatabase(), contentIds.toArray());
        if (favoriteIds != null) {
            for (int i = 0; i < contentIds.size(); i++) {
                if (contentIds.get(i) != null)
                    favoriteIds.delete(contentIds.get(i).intValue());
            }
        }
        scheduleSync(context, false);
    }

    /**
     * Removes the row outright, and leaves favoriteIds and the repository unchanged.
     */
    public static synchronized void deleteRecord(SQLiteDatabase paramSQLiteDatabase, int paramInt) {
        paramSQLiteDatabase.execSQL("delete from " + tableName() + " where content_id=?", new Object[]{Integer.valueOf(paramInt)});
    }

    /**
     * Acts only on ids present in the favorite set. Both update counters are cleared in the table
     * and in the repository item. If the write throws, the exception is swallowed and the
     * repository reset is skipped.
     */
    public static synchronized void clearUpdated(Context paramContext, int paramInt) {
        ensureLoaded(paramContext);
        if (favoriteIds == null)
            return;
        if (!favoriteIds.get(paramInt))
            return;
        SQLiteDatabase sQLiteDatabase = DatabaseHelper.getInstance(paramContext).getWritableDatabase();
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("update ").append(tableName());
            stringBuilder.append(" set is_updated=0, updated_episodes_count=0 where content_id=").append(paramInt);
            sQLiteDatabase.execSQL(stringBuilder.toString());
            FavoriteRepository.getInstance().resetItemById(paramInt);
        } catch (Exception exception) {

        }
    }

    /**
     * Returns favorites_en when LanguageSupport accepts the current language, and favorites
     * otherwise.
     */
    public static String tableName() {
        if (LanguageSupport.INSTANCE.isSupportedLanguage(LanguageManager.getCurrentLanguage())) {
            return "favorites_en";
        }
        return "favorites";
    }

    /**
     * Loading happens only while favoriteIds is null.
     */
    public static synchronized void ensureLoaded(Context paramContext) {
        loadCache(paramContext);
    }

    /**
     * Returns false for every id when the set could not be loaded.
     */
    public static synchronized boolean isFavorite(Context paramContext, int paramInt) {
        ensureLoaded(paramContext);
        if (favoriteIds != null) {
            boolean bool = favoriteIds.get(paramInt);
            if (bool)
                return true;
        }
        return false;
    }

    /**
     * Returns the row whatever its is_deleted value, or null when there is none. Only the first
     * matching row is used.
     */
    public static synchronized FavoriteItem queryById(int paramInt, SQLiteDatabase paramSQLiteDatabase) {
        Cursor cursor = paramSQLiteDatabase.rawQuery("select content_id, is_updated, is_deleted, timestamp, content_info_json, updated_episodes_count, content_type from " + tableName() + " where content_id=" + paramInt, null);
        FavoriteItem favoriteItem = null;
        if (cursor.moveToNext())
            favoriteItem = new FavoriteItem(cursor);
        cursor.close();
        return favoriteItem;
    }

    /**
     * Returns null without querying the database when the id is not in the favorite set, which
     * covers soft-deleted and unknown ids.
     */
    public static synchronized FavoriteItem findCached(Context paramContext, int paramInt) {
        ensureLoaded(paramContext);
        if (!favoriteIds.get(paramInt))
            return null;
        return queryById(paramInt, DatabaseHelper.getInstance(paramContext).getReadableDatabase());
    }

    /**
     * Returns only non-deleted rows: updated ones first, then the newest first.
     */
    public static synchronized ArrayList<FavoriteItem> listAll(Context context) {
        return queryList(context, "select content_id, is_updated, is_deleted, timestamp, content_info_json, updated_episodes_count, content_type from " + tableName() + " where is_deleted=0 order by is_updated desc, timestamp desc");
    }

    /**
     * The set is created here before ensureLoaded runs, so loadCache finds it non-null and does
     * not run its own query. In that case the set is filled only from the non-deleted rows that
     * this query returns.
     */
    public static synchronized ArrayList<FavoriteItem> queryList(Context paramContext, String paramString) {
        if (favoriteIds == null)
            favoriteIds = new SparseBooleanArray();
        ArrayList<FavoriteItem> arrayList = new ArrayList();
        ensureLoaded(paramContext);
        Cursor cursor = DatabaseHelper.getInstance(paramContext).getReadableDatabase().rawQuery(paramString, null);
        while (cursor.moveToNext()) {
            FavoriteItem favoriteItem = new FavoriteItem(cursor);
            arrayList.add(favoriteItem);
            if (!favoriteItem.isDeleted)
                favoriteIds.put(favoriteItem.contentId, true);
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Reads the ids of non-deleted rows once. On any failure the set is put back to null, so the
     * next call tries again, and in the meantime callers treat the set as empty.
     */
    public static synchronized void loadCache(Context paramContext) {
        if (favoriteIds == null) {
            favoriteIds = new SparseBooleanArray();
            try {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("select content_id from ").append(tableName()).append(" where is_deleted=0 ");
                Cursor cursor = DatabaseHelper.getInstance(paramContext).getReadableDatabase().rawQuery(stringBuilder.toString(), null);
                while (cursor.moveToNext())
                    favoriteIds.put(cursor.getInt(0), true);
                cursor.close();
                return;
            } catch (Throwable throwable) {
                favoriteIds = null;
            }
        }
    }

    /**
     * Calls ensureLoaded only to prepare the set. The lookup itself also finds soft-deleted rows.
     */
    public static synchronized FavoriteItem find(Context paramContext, int paramInt) {
        ensureLoaded(paramContext);
        return queryById(paramInt, DatabaseHelper.getInstance(paramContext).getReadableDatabase());
    }

    /**
     * softDelete writes only when the id is in the set. The events are reported only when the set
     * exists. The repository list is always rebuilt without this id.
     */
    public static synchronized void removeFavorite(Context context, int contentId) {
        ensureLoaded(context);
        softDelete(DatabaseHelper.getInstance(context).getWritableDatabase(), contentId);
        if (favoriteIds != null) {
            favoriteIds.delete(contentId);
            EventReporter.reportKeyValue(context, "remove_favorite", "content_id", String.valueOf(contentId));
            if (UserManager.isLoggedIn()) {
                EventReporter.reportKeyValue(context, "remove_favorite_registered", "content_id", String.valueOf(contentId));
            }
        }
        FavoriteRepository repository = FavoriteRepository.getInstance();
        // keep every item except the removed one
        Iterable favorites = repository.getLoadedContents();
        ArrayList remaining = new ArrayList<>();
        Iterator iterator = favorites.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (((FavoriteItem) next).contentId != contentId)
                remaining.add(next);
        }
        repository.updateContents(remaining);
        scheduleSync(context, false);
    }

    /**
     * Does nothing for ids that are not in the set. Otherwise it marks the row deleted and stamps
     * it with the current local time.
     */
    public static void softDelete(SQLiteDatabase sQLiteDatabase, int contentId) {
        if (favoriteIds == null || !favoriteIds.get(contentId))
            return;
        sQLiteDatabase.execSQL("update " + tableName() + " set is_deleted=1, timestamp=datetime('now','localtime') where content_id=" + contentId);
        favoriteIds.delete(contentId);
    }

    public static void softDeleteAll(SQLiteDatabase sQLiteDatabase, Object[] contentIds) {
        // Works in chunks of at most 900 placeholders, which keeps each statement under SQLite's
        // long-standing default limit of 999 bound variables. Example: 2000 ids give chunks of
        // 900, 900 and 200. An empty array runs no statement.
        for (int i = 0; i < contentIds.length; i += 900) {
            int j = Math.min(contentIds.length - i, 900);
            Object[] arrayOfObject1 = new Object[j];
            System.arraycopy(contentIds, i, arrayOfObject1, 0, j);
            sQLiteDatabase.execSQL("update " + tableName() + " set is_deleted=1, timestamp=datetime('now','localtime') where content_id  IN (" + TextUtils.join(",", Collections.nCopies(j, "?")) + ")", arrayOfObject1);
        }
    }

    /**
     * Calls made while a merge is running return at once without starting another. The
     * subscription is fire-and-forget.
     */
    public static void scheduleSync(Context context, final boolean favorite) {
        if (cacheLoaded)
            return;
        cacheLoaded = true;
        // The merge with the server (app.callbacks6.CallbackDispatcher) runs on the io scheduler;
        // once it has finished a later change may start another.
        io.reactivex.Completable.create(new app.callbacks6.CallbackDispatcher(context)).subscribeOn(Schedulers.io()).doFinally(() -> cacheLoaded = false).subscribe();
    }

    /**
     * Does nothing when no row exists. If the row has no stored content info, the result is stored
     * without marking the item updated. Otherwise the row is written only when the open episode
     * count or the type changed. Growth adds the difference to the update counter: with a stored
     * count of 10, a new count of 13 and a previous counter of 2, the counter becomes 5 and
     * is_updated becomes 1. A drop in the count or a type change only rewrites the JSON and the
     * type. Exceptions are swallowed.
     */
    public static synchronized void updateContentInfo(SearchResponse.SearchResultItem result, SQLiteDatabase db) {
        FavoriteItem cached = queryById(result.id, db);
        if (cached == null)
            return;

        SearchResponse.SearchResultItem contentInfo = cached.contentInfo;
        if (contentInfo == null) {
            try {
                db.execSQL("update " + tableName() + " set content_info_json=?, content_type=? where content_id=" + result.id, new Object[]{JSON.toJSON(result), Integer.valueOf(result.type)});
            } catch (Exception e) {

            }
            return;
        }

        int oldOpenEpisodesCount = contentInfo.openEpisodesCount;
        int openEpisodesCount = result.openEpisodesCount;
        if (oldOpenEpisodesCount != openEpisodesCount || result.type != cached.contentType) {
            try {
                if (oldOpenEpisodesCount < openEpisodesCount) {
                    cached.isUpdated = true;
                    cached.updatedEpisodesCount = cached.updatedEpisodesCount + (openEpisodesCount - oldOpenEpisodesCount);
                    db.execSQL("update " + tableName() + " set content_info_json=?, is_updated=?, updated_episodes_count=?, content_type=? where content_id=" + result.id,
                            new Object[]{JSON.toJSON(result), 1, Integer.valueOf(cached.updatedEpisodesCount), Integer.valueOf(result.type)});
                } else {
                    db.execSQL("update " + tableName() + " set content_info_json=?,content_type=? where content_id=" + result.id,
                            new Object[]{JSON.toJSON(result), Integer.valueOf(result.type)});
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Only results whose id is in the favorite set are applied, so soft-deleted rows are never
     * refreshed.
     */
    public static synchronized void updateAll(Context context, List<SearchResponse.SearchResultItem> contents) {
        ensureLoaded(context);
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        Iterator iterator = contents.iterator();
        while (iterator.hasNext()) {
            SearchResponse.SearchResultItem item = (SearchResponse.SearchResultItem) iterator.next();
            if (favoriteIds.get(item.id))
                updateContentInfo(item, db);
        }
    }

    @Override
    public boolean isValid() {
        // An item is valid only with a positive id and with content info that has a non-empty
        // title and at least one open episode.
        return contentId > 0 && contentInfo != null && !TextUtils.isEmpty(this.contentInfo.title) && this.contentInfo.openEpisodesCount > 0;
    }
}
