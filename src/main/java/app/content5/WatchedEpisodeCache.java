/*
 * Caches the watched episodes of each content as a map from content id to a set of episode ids,
 * loaded once from the watched_episodes table. Lookups call ensureLoaded first and answer 0 or
 * false while the cache is null. New views are written by WatchedEpisodeTask on AsyncTask's shared
 * executor, which inserts the row and then adds it here.
 */
package app.content5;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

public class WatchedEpisodeCache {
    /**
     * Null means the cache is not loaded yet or the last load failed.
     */
    public static SparseArray<SparseBooleanArray> watchedCache;

    public static synchronized int getEpisodeCount(Context paramContext, int paramInt) {
        ensureLoaded(paramContext);
        if (watchedCache == null)
            return 0;
        SparseBooleanArray sparseBooleanArray = watchedCache.get(paramInt);
        // Counts distinct episode ids, because duplicate rows collapse into a single entry in the
        // set.
        return (sparseBooleanArray == null) ? 0 : sparseBooleanArray.size();
    }

    public static synchronized boolean hasContent(Context paramContext, int paramInt) {
        ensureLoaded(paramContext);
        return (watchedCache == null) ? false : ((watchedCache.get(paramInt) != null));
    }

    public static synchronized boolean isEpisodeWatched(Context paramContext, int paramInt1, int paramInt2) {
        ensureLoaded(paramContext);
        if (watchedCache == null)
            return false;
        SparseBooleanArray sparseBooleanArray = watchedCache.get(paramInt1);
        return (sparseBooleanArray == null) ? false : sparseBooleanArray.get(paramInt2);
    }

    /**
     * On failure the stack trace is printed and the cache stays null, so the next call tries to
     * load it again.
     */
    public static synchronized void ensureLoaded(Context paramContext) {
        if (watchedCache != null)
            return;
        watchedCache = new SparseArray();
        try {
            Cursor cursor = DatabaseHelper.getInstance(paramContext).getReadableDatabase().rawQuery("select content_id, episode_id from watched_episodes ", null);
            while (cursor.moveToNext())
                addToCache(cursor.getInt(0), cursor.getInt(1));
            cursor.close();
        } catch (Exception exception) {
            exception.printStackTrace();
            watchedCache = null;
        }
    }

    public static void markWatchedAsync(Context paramContext, int paramInt1, int paramInt2) {
        AsyncTask.execute(new WatchedEpisodeTask(paramContext, paramInt1, paramInt2));
    }

    /**
     * Requires watchedCache to be non-null. The inner set for a content is created when its first
     * episode is added.
     */
    public static synchronized void addToCache(int paramInt1, int paramInt2) {
        SparseBooleanArray sparseBooleanArray = watchedCache.get(paramInt1);
        if (sparseBooleanArray == null) {
            sparseBooleanArray = new SparseBooleanArray();
            sparseBooleanArray.put(paramInt2, true);
            watchedCache.put(paramInt1, sparseBooleanArray);
        } else {
            sparseBooleanArray.put(paramInt2, true);
        }
    }
}
