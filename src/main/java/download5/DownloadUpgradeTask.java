/*
 * Runs a one-time migration of per-directory desc.json files into the content_download table. In
 * each subdirectory of the download directory that holds a desc.json, the file is parsed, and a
 * successful parse inserts or updates a row. Failures are reported through the manager's logEvent,
 * and a preference then records the migration as done.
 */
package download5;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import app.buffer.CollectionUtils2;
import app.util2.PrefsUtil;
import app.util2.StringUtils2;
import app.util3.ConcurrentStateHolder;
import app.util3.ParcelableState;
import jsonmodel.LegacyModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadUpgradeTask implements Runnable {
    public final DownloadManager2 task;

    public DownloadUpgradeTask(DownloadManager2 task) {
        this.task = task;
    }

    // Migrates downloads stored with the old desc.json layout, once.
    @Override
    public void run() {
        // Skips entirely if the stored version is already non-zero or the manager's concurrency is
        // anything other than 1.
        if (PrefsUtil.getInt2("MGT_DOWNLOAD_VERSION", 0) != 0 || this.task.concurrency != 1) {
            return;
        }
        DownloadManager2 task = this.task;
        // listFiles returns null when the path is not a readable directory; the loop is then
        // skipped, but the version is still set below.
        File[] files = new File(task.getDownloadDir()).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    File desc = new File(file, "desc.json");
                    // Plain files and directories lacking desc.json are passed over silently.
                    if (desc.exists()) {
                        long start = System.currentTimeMillis();
                        FileInputStream fileInputStream = null;
                        try {
                            fileInputStream = new FileInputStream(desc);
                            // The buffer is sized from the file length and filled by one read
                            // call.
                            byte[] buff = new byte[(int) desc.length()];
                            fileInputStream.read(buff);
                            try {
                                // A parse that yields null leaves the table untouched; a
                                // JSONException is logged and the loop moves on.
                                if (JSON.parseObject(buff, ConcurrentStateHolder.class) != null) {
                                    new ArrayList<>();
                                    new ConcurrentHashMap<>();
                                    SQLiteDatabase wdb = EpisodeDbManager.getInstance().dbHelper.getWritableDatabase();
                                    // The query selects content_id=0, the same id the update and
                                    // the insert below use.
                                    String sql = "select * from content_download where content_id=" + 0;
                                    Cursor cursor = wdb.rawQuery(sql, null);
                                    // Upsert: an existing row with that id gets image_url and
                                    // content_title set to null; otherwise a row is inserted with
                                    // content_type 1.
                                    if (cursor.moveToNext()) {
                                        ContentValues values = new ContentValues();
                                        values.put("image_url", (String) null);
                                        values.put("content_title", (String) null);
                                        wdb.update("content_download", values, "content_id=?", new String[]{String.valueOf(0)});
                                    } else {
                                        wdb.execSQL("insert into content_download (content_id, image_url, content_title, content_type)values (?,?,?,?)", new Object[]{0, (String) null, (String) null, 1});
                                    }
                                    // Only JSONException and IOException are caught below, so any
                                    // other exception from these database calls leaves run.
                                    cursor.close();
                                    ArrayList groups = new ArrayList<>();
                                    if (StringUtils2.isNotEmpty((String) null)) {
                                        List<LegacyModel> list = JSON.parseArray((String) null, LegacyModel.class);
                                        if (!CollectionUtils2.isEmpty(list)) {
                                            groups.addAll(list);
                                        }
                                    } else if (CollectionUtils2.isNotEmpty((java.util.Collection) null)) {
                                        groups.addAll(null);
                                    }
                                    for (ParcelableState item : (ArrayList<ParcelableState>) groups) {
                                        item.secondaryTag = task.getDownloadDir();
                                        item.primaryTag = null;
                                        EpisodeDbManager.getInstance().upsertEpisode(0, 0, (String) null, 0, 0);
                                        item.reset();
                                    }
                                }
                            } catch (JSONException e) {
                                // The event carries the exception message under msg; read failures
                                // use the same event name.
                                Bundle params = new Bundle();
                                params.putString("msg", e.getLocalizedMessage());
                                task.logEvent("download_upgrade_failed", params);
                            }
                        } catch (IOException e2) {
                            // Read or open failures also print the stack trace, and processing
                            // then moves to the next directory.
                            Bundle params = new Bundle();
                            params.putString("msg", e2.getLocalizedMessage());
                            task.logEvent("download_upgrade_failed", params);
                            e2.printStackTrace();
                        } finally {
                            // Close failures are ignored.
                            if (fileInputStream != null) {
                                try {
                                    fileInputStream.close();
                                } catch (IOException e3) {
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is set even when some directories failed, so later runs do not retry them.
        PrefsUtil.putInt("MGT_DOWNLOAD_VERSION", 1);
    }
}
