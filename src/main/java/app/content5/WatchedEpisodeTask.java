/*
 * Inserts one watched-episode row and then records it in WatchedEpisodeCache. ensureLoaded runs
 * first because addToCache needs a loaded cache. Any exception is printed, and when the insert
 * fails the cache is left unchanged.
 */
package app.content5;

import android.content.Context;

public final class WatchedEpisodeTask implements Runnable {
    public final Context context;
    public final int contentId;
    public final int episodeId;

    @Override
    public final void run() {
        Context context = this.context;
        int contentId = this.contentId;
        int episodeId = this.episodeId;
        try {
            WatchedEpisodeCache.ensureLoaded(context);
            DatabaseHelper.getInstance(context).getWritableDatabase().execSQL("insert into watched_episodes (content_id, episode_id)values (?,?)", new Object[]{Integer.valueOf(contentId), Integer.valueOf(episodeId)});
            WatchedEpisodeCache.addToCache(contentId, episodeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public WatchedEpisodeTask(Context context, int contentId, int episodeId) {
        this.context = context;
        this.contentId = contentId;
        this.episodeId = episodeId;
    }
}
