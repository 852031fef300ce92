/*
 * Models one downloadable content item and its episode tasks. It creates a task of the right kind
 * for the content type, and tracks each episode's status as strings keyed by episode id. It
 * reports finished and total counts, pauses or releases the tasks, and inserts or updates its row
 * in the content_download table.
 */
package download5;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class ContentDownloadItem {
    public int contentId;
    public String title;
    public String imageUrl;
    public int type;

    public ArrayList<EpisodeTask> tasks = new ArrayList();
    /**
     * Keys are episode ids and values are status codes, both as strings. getStats parses the
     * values back to integers.
     */
    public ConcurrentHashMap<String, String> taskStates = new ConcurrentHashMap<>();

    public DownloadListener listener;

    public ContentDownloadItem(int contentId) {
        this.contentId = contentId;
    }

    public void deleteContent() {
        // first delete progress in DB
        EpisodeDbManager dbManager = EpisodeDbManager.getInstance();
        int id = this.contentId;
        Objects.requireNonNull(dbManager);
        app.diagnostics2.DebugLog.d("MGTDownloadDBManager", (kotlin.jvm.functions.Function0<Object>) () -> "delete content " + id);
        // Only the content_download row for this content id is deleted here. The tasks are stopped
        // after the row is gone.
        EpisodeDbManager.dbHelper.getWritableDatabase().delete("content_download", "content_id=?",
                new String[]{String.valueOf(id)});

        // then pause and release all tasks
        for (EpisodeTask task : tasks) {
            // Each task is paused before it is released.
            task.pause();
            task.release();
        }
    }

    public DownloadStats getStats() {
        DownloadStats stats = new DownloadStats();
        // The counts come from a snapshot of the status values. Example: states
        // {"1":"2","2":"0","3":"2"} give finished 2, total 3.
        ArrayList<String> statuses = new ArrayList<>(this.taskStates.values());
        int finished = 0;
        for (String status : statuses) {
            // Status 2 counts as finished. A status string that is not numeric makes
            // Integer.valueOf throw NumberFormatException.
            if (Integer.valueOf(status).intValue() == 2) {
                finished += 1;
            }
        }
        stats.finished = finished;
        stats.total = statuses.size();
        return stats;
    }

    public ArrayList<EpisodeTask> getTasks() {
        // ArrayList.clone is shallow, so callers can change the returned list without touching
        // this one, but they share the task objects.
        return (ArrayList<EpisodeTask>) tasks.clone();
    }

    /**
     * Type 1 makes a picture task, type 2 or 4 a novel task, and type 5 an audio task. Any other
     * type returns null and records nothing.
     */
    public EpisodeTask addTask(int episodeId, String episodeTitle, int weight, int extra) {
        int contentType = this.type;
        EpisodeTask task;
        if (contentType == 1) {
            task = new PictureDownloadTask(this.contentId, episodeId, episodeTitle, weight, extra);
        } else if (contentType == 2 || contentType == 4) {
            task = new NovelDownloadTask(this.contentId, episodeId, episodeTitle, weight, extra);
        } else if (contentType == 5) {
            task = new AudioDownloadTask(this.contentId, episodeId, episodeTitle, weight, extra);
        } else {
            task = null;
        }
        if (task != null) {
            task.content = this;
            tasks.add(task);
            // The status is recorded at creation. Adding the same episode id twice overwrites its
            // state entry but puts a second task in the list, so the total counts distinct
            // episodes.
            this.taskStates.put(String.valueOf(task.episodeId), String.valueOf(task.getStatus()));
        }
        return task;
    }

    public void stopAll() {
        for (EpisodeTask task : tasks) {
            task.pause();
        }
    }

    public void saveToDatabase() {
        Objects.requireNonNull(EpisodeDbManager.getInstance());
        SQLiteDatabase downloadDB = EpisodeDbManager.dbHelper.getWritableDatabase();
        String query = "select * from content_download where content_id=" + contentId;
        Cursor rawQuery = downloadDB.rawQuery(query, null);
        // An existing row has only its image URL and title updated. The content type is written
        // only on insert.
        if (rawQuery.moveToNext()) {
            // update
            ContentValues values = new ContentValues();
            values.put("image_url", this.imageUrl);
            values.put("content_title", this.title);
            downloadDB.update("content_download", values, "content_id=?",
                    new String[]{String.valueOf(this.contentId)});
        } else {
            //insert
            String sql = "insert into content_download (content_id, image_url, content_title, content_type)"
                    + "values (?,?,?,?)";
            downloadDB.execSQL(sql, new Object[]{contentId, this.imageUrl, this.title, this.type});
        }

        // The cursor stays open through the write and is closed afterwards.
        rawQuery.close();
    }

    public interface DownloadListener {
        void onChanged(ContentDownloadItem content);
    }

    public class DownloadStats {
        public int finished;
        public int total;
    }

}
