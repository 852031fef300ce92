/*
 * Removes the given episodes from one content, both in memory and in the episode table. It deletes
 * the content when no tasks are left, then reschedules so freed slots are refilled.
 */
package download5;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.buffer.CollectionUtils2;

import java.util.Iterator;
import java.util.List;

public class RemoveEpisodesRunnable implements Runnable {

    public final DownloadManager2 manager;
    public final int contentId;
    public final List<Integer> episodeIds;

    public RemoveEpisodesRunnable(DownloadManager2 manager, int contentId, List<Integer> ids) {
        this.manager = manager;
        this.contentId = contentId;
        this.episodeIds = ids;
    }

    @Override
    public void run() {
        for (ContentDownloadItem item : this.manager.contents) {
            if (item.contentId == this.contentId) {
                if (CollectionUtils2.isNotEmpty(episodeIds)) {
                    Iterator<EpisodeTask> iterator = item.tasks.iterator();
                    while (iterator.hasNext()) {
                        EpisodeTask task = iterator.next();
                        if (episodeIds.contains(task.episodeId)) {
                            item.taskStates.remove(String.valueOf(task.episodeId));
                            // pause persists PAUSED to the episode table, and the batched delete
                            // below runs afterwards and removes that row too.
                            task.pause();
                            task.release();
                            // Removing through the iterator avoids a
                            // ConcurrentModificationException on item.tasks.
                            iterator.remove();
                        }
                    }
                }
                // This check also runs when the id list is empty, so a content that already had no
                // tasks is deleted too.
                if (item.tasks.size() == 0) { // 无任务直接删除
                    item.deleteContent();
                    this.manager.contents.remove(item);
                }
                break;
            }
        }

        EpisodeDbManager.getInstance();
        if (CollectionUtils2.isNotEmpty(episodeIds)) {
            app.diagnostics2.DebugLog.d("MGTDownloadDBManager", (kotlin.jvm.functions.Function0<Object>) () -> "delete episodes " + episodeIds);
            SQLiteDatabase db = EpisodeDbManager.dbHelper.getWritableDatabase();
            // Deletes in batches of 200 ids. Example: 450 ids give deletes of 200, 200 and 50.
            for (int i = 0; i < episodeIds.size(); ) {
                int j = Math.min(i + 200, episodeIds.size());
                db.delete("episode_download", "episode_id in (" + TextUtils.join(",", episodeIds.subList(i, j)) + ")", null);
                i = j;
            }
        }

        this.manager.schedule();
    }
}
