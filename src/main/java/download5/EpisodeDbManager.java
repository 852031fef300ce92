/*
 * Stores downloaded contents and their episodes in a SQLite database whose file name depends on
 * the app language. getInstance rebuilds the shared static helper whenever that name changes.
 * EpisodeTask, DownloadManager2 and RemoveEpisodesRunnable read and write through that helper.
 * loadContents rebuilds the in-memory contents and tasks from the two tables, while
 * insertMissingEpisodes and upsertEpisode add or update episode rows keyed by episode_id. The
 * schema is created and upgraded step by step through migrate.
 */
package download5;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.text.TextUtils;

import app.buffer.CollectionUtils2;
import app.util2.AppHelper;
import app.util2.LanguageSupport;
import app.util2.LanguageManager;
import app.util2.PrefsUtil;
import mobi.renvitec.common.event.EventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EpisodeDbManager {
    public static EpisodeDbManager instance;
    public static DbHelper dbHelper;
    /**
     * Name of the file that dbHelper was opened with. The DbHelper constructor sets it, and it is
     * compared against the name for the current language.
     */
    public static String dbName;

    /**
     * Example: "cn" and "hant" map to "mgtdownload.db", and a language accepted by
     * isSupportedLanguage maps to "mgtdownload.db.en". Any other language code is appended, so
     * "xx" gives "mgtdownload.db.xx".
     */
    public static String getDbName(Context context) {
        String language = LanguageManager.getLanguage(context);
        if ("cn".equals(language) || "hant".equals(language)) {
            return "mgtdownload.db";
        }

        if (LanguageSupport.INSTANCE.isSupportedLanguage(language)) {
            return "mgtdownload.db.en";
        }
        return "mgtdownload.db." + language;
    }

    public static synchronized EpisodeDbManager getInstance() {
        // A changed name replaces both the instance and the helper. The old helper is closed first
        // so the previous database is not left open.
        if (instance == null || !getDbName(AppHelper.getApplication()).equals(dbName)) {
            instance = new EpisodeDbManager();
            Application application = AppHelper.getApplication();
            if (dbHelper == null || !getDbName(application).equals(dbName)) {
                if (dbHelper != null) {
                    dbHelper.close();
                }
                dbHelper = instance.new DbHelper(application);
            }
        }
        return instance;
    }

    /**
     * Inserts rows only for tasks whose episode_id has no row yet and leaves existing rows
     * untouched; an empty list does nothing. Tasks with the same episodeId collapse to the last
     * one in the list.
     */
    public void insertMissingEpisodes(List<EpisodeTask> tasks) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Map<Integer, EpisodeTask> map = null;
        if (CollectionUtils2.isNotEmpty(tasks)) {
            map = new HashMap<>(tasks.size());
            for (EpisodeTask task : tasks) {
                map.put(task.episodeId, task);
            }
        }

        if ((map != null && !map.isEmpty())) {
            ArrayList<Integer> list = new ArrayList<>(map.keySet());
            // Existing ids are looked up 200 at a time, and every id found is dropped from the
            // map. Example: 450 ids take three queries of 200, 200 and 50.
            for (int i = 0; i < list.size(); ) {
                int j = Math.min(list.size(), i + 200);
                Cursor cursor = db.rawQuery("select episode_id from episode_download where episode_id in (" + TextUtils.join(",", list.subList(i, j)) + ")", null);
                while (cursor.moveToNext()) {
                    int episodeId = cursor.getInt(0);
                    map.remove(episodeId);
                }
                cursor.close();
                i = j;
            }

            List<EpisodeTask> missingTasks = new ArrayList<>(map.values());
            if (CollectionUtils2.isNotEmpty(missingTasks)) {
                SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
                // Missing rows are inserted with multi-row statements of up to 100 rows and five
                // bound values per row, so one statement carries at most 500 parameters. Example:
                // 230 missing tasks give statements of 100, 100 and 30 rows.
                for (int i = 0; i < missingTasks.size(); ) {
                    int j = Math.min(i + 100, missingTasks.size());
                    StringBuilder sql = new StringBuilder("insert into episode_download (content_id, episode_id, episode_title, weight, status)values (?,?,?,?,?)");
                    // The first row's placeholder group is already in the text, so j - i rows need
                    // j - i - 1 more groups.
                    for (int k = 1; k < (j - i); k++) {
                        sql.append(",(?,?,?,?,?)");
                    }
                    ArrayList<Object> binds = new ArrayList<>(5);
                    for (EpisodeTask task : missingTasks.subList(i, j)) {
                        binds.add(task.contentId);
                        binds.add(task.episodeId);
                        binds.add(task.title);
                        binds.add(task.weight);
                        binds.add(task.getStatus());
                    }
                    sqLiteDatabase.execSQL(sql.toString(), binds.toArray());
                    i = j;
                }
            }
        }
    }

    /**
     * Runs one statement and only prints a SQLiteException. Because of this, migrate's index steps
     * go on past a statement that fails, such as a unique index over rows that already repeat an
     * id.
     */
    public void execSafe(SQLiteDatabase sqLiteDatabase, String s) {
        try {
            sqLiteDatabase.execSQL(s);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds each content newest first by its timestamp, then fills it with its episodes in
     * ascending weight. Each task gets the passed owner, which TaskStatusNotifier later casts to
     * DownloadManager2.
     */
    public ArrayList<ContentDownloadItem> loadContents(EpisodeTask.TaskOwner taskOwner) {
        long s = System.currentTimeMillis();
        ArrayList<ContentDownloadItem> downloadItems = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select content_id, image_url, content_title, content_type from content_download order by timestamp desc", null);
        int cnt = 0;
        while (cursor.moveToNext()) {
            int contentId = cursor.getInt(0);
            String imageUrl = cursor.getString(1);
            String title = cursor.getString(2);
            int type = cursor.getInt(3);
            ContentDownloadItem item = new ContentDownloadItem(contentId);
            item.imageUrl = imageUrl;
            item.title = title;
            item.type = type;
            downloadItems.add(item);
            cnt++;
        }
        cursor.close();
        int episodeCnt = 0;
        int waitingEpisodeCnt = 0;
        for (ContentDownloadItem item : downloadItems) {
            Cursor c = db.rawQuery("select episode_id, weight, episode_title, status from episode_download where content_id=" + item.contentId + " order by weight", null);
            while (c.moveToNext()) {
                int episodeId = c.getInt(0);
                int weight = c.getInt(1);
                String title = c.getString(2);
                int status = c.getInt(3);
                // A stored DOWNLOADING status has no running downloader after a reload, and
                // schedule only starts WAITING tasks. The status is therefore turned back to
                // WAITING so the task is picked up again.
                if (status == EpisodeTask.DOWNLOADING) { // 把还在下载中状态改为等待中的状态
                    status = EpisodeTask.WAITING;
                }
                // Counts every unfinished episode, so failed and paused ones are included in
                // waitingEpisodeCount.
                if (status != EpisodeTask.COMPLETE) {
                    waitingEpisodeCnt++;
                }
                EpisodeTask episodeTask = item.addTask(episodeId, title, weight, status);
                episodeTask.owner = taskOwner;
                episodeCnt++;
            }
            c.close();
        }
        long d = System.currentTimeMillis() - s;
        // The records event is reported only when at least one content exists. dur is the load
        // time in milliseconds.
        if (cnt > 0) {
            Bundle params = new Bundle();
            params.putInt("workCount", cnt);
            params.putInt("episodeCount", episodeCnt);
            params.putInt("waitingEpisodeCount", waitingEpisodeCnt);
            params.putBoolean("internal", PrefsUtil.getBoolean2(DownloadManager2.PREF_KEY_INTERNAL, true));
            params.putLong("dur", d);
            EventReporter.report(AppHelper.getApplication(), "download_records", params);
        }
        return downloadItems;
    }

    /**
     * The content types among the downloaded contents (content_type of content_download).
     */
    public Set<Integer> loadContentTypes() {
        HashSet<Integer> types = new HashSet<>();
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select distinct content_type from content_download", null);
        while (cursor.moveToNext()) {
            types.add(cursor.getInt(0));
        }
        cursor.close();
        return types;
    }

    /**
     * Updates only the status when a row for the episode exists. Otherwise it inserts a row with a
     * null title, and contentId and weight are used only in that insert.
     */
    public void upsertEpisode(int contentId, int episodeId, String title, int weight, int status) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from episode_download where episode_id=" + episodeId, null);
        if (cursor.moveToNext()) { // 如果数据存在
            ContentValues values = new ContentValues();
            values.put("status", status);
            db.update("episode_download", values, "episode_id=?", new String[]{String.valueOf(episodeId)});
        } else {
            db.execSQL("insert into episode_download (content_id, episode_id, episode_title, weight, status)values (?,?,?,?,?)",
                    new Object[]{contentId, episodeId, null, weight, status});
        }
        cursor.close();
    }

    public class DbHelper extends SQLiteOpenHelper {

        private static final String TABLE_CONTENT = "content_download";
        private static final String TABLE_EPISODE = "episode_download";

        public DbHelper(Context context) {
            // Database version 2: onCreate runs both migrate steps, and onUpgrade runs the steps
            // above the old version.
            super(context, getDbName(context), null, 2);
            // Records the name used, which getInstance compares to detect a language change.
            dbName = getDbName(context);
        }

        /**
         * Step 1 creates both tables. Step 2 adds the indexes, unique on content_id and on
         * episode_id, through execSafe, so an index that fails does not stop the upgrade.
         */
        public final void migrate(SQLiteDatabase sqLiteDatabase, int version) {
            switch (version) {
                case 1:
                    // The timestamp column defaults to the insert time, and loadContents sorts
                    // contents by it, newest first.
                    sqLiteDatabase.execSQL("create table if not exists " + TABLE_CONTENT +
                            "(content_id integer not null default 0," +
                            "image_url text," +
                            "timestamp not null default current_timestamp," +
                            "content_title text," +
                            "content_type integer)");
                    sqLiteDatabase.execSQL("create table if not exists " + TABLE_EPISODE +
                            "(content_id integer not null default 0," +
                            "episode_id integer not null default 0," +
                            "weight integer not null default 0," +
                            "timestamp not null default current_timestamp," +
                            "episode_title text," +
                            "status integer)");
                    break;
                case 2:
                    execSafe(sqLiteDatabase, "CREATE UNIQUE INDEX if not exists content_id ON " + TABLE_CONTENT + "(content_id)");
                    execSafe(sqLiteDatabase, "CREATE UNIQUE INDEX if not exists episode_id ON " + TABLE_EPISODE + "(episode_id)");
                    execSafe(sqLiteDatabase, "CREATE INDEX if not exists episode_content_id ON " + TABLE_EPISODE + "(content_id)");
                    execSafe(sqLiteDatabase, "CREATE INDEX if not exists weight ON " + TABLE_EPISODE + "(weight)");
                    break;
            }
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            // A fresh database runs every step in order and ends with the same schema an upgraded
            // one reaches.
            for (int i = 1; i <= 2; i++) {
                migrate(sqLiteDatabase, i);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
            // Example: going from version 1 to 2 runs only step 2, and steps always run in
            // ascending order.
            for (int j = i + 1; j <= i1; j++) {
                migrate(sqLiteDatabase, j);
            }
            sqLiteDatabase.setVersion(i1);
        }
    }
}
