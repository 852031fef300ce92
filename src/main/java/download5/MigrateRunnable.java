/*
 * Moves downloaded files between the two storage directories and switches the stored preference to
 * match. It stops every content, copies the files, clears the cached download directory, saves the
 * preference and reloads contents from the database. The source is deleted only after the copy and
 * reload succeed. Any exception sends false to the callback and reports a failure event instead.
 */
package download5;

import android.os.Bundle;

import app.util2.CacheUtils;
import app.util2.FileUtils;
import app.util2.PrefsUtil;

import java.io.File;

public class MigrateRunnable implements Runnable {

    public final DownloadManager2 manager;
    public final DownloadManager2.MigrateCallback callback;
    public final boolean toInternal;

    public MigrateRunnable(DownloadManager2 manager, DownloadManager2.MigrateCallback callback, boolean toInternal) {
        this.manager = manager;
        this.callback = callback;
        this.toInternal = toInternal;
    }

    @Override
    public void run() {
        // getDownloadDir also fills internalDir and externalDir, which the copy below reads.
        if (this.manager.getDownloadDir() == null) {
            this.callback.onComplete(false);
            return;
        }
        long start = System.currentTimeMillis();
        this.manager.logEvent("download_migrate_start", null);
        for (ContentDownloadItem content : this.manager.contents) {
            content.stopAll();
        }
        try {
            // With toInternal true, files go from internalDir to externalDir and the preference
            // becomes false. With it false, they go the other way and the preference becomes true.
            if (this.toInternal) {
                CacheUtils.copyDirectory(this.manager.internalDir, this.manager.externalDir);
            } else {
                CacheUtils.copyDirectory(this.manager.externalDir, this.manager.internalDir);
            }
            // Cleared so the next getDownloadDir call picks the directory for the new preference.
            this.manager.downloadDir = null;
            PrefsUtil.putBoolean(DownloadManager2.PREF_KEY_INTERNAL, !this.toInternal);
            this.manager.contents = EpisodeDbManager.getInstance().loadContents(this.manager);
            if (this.toInternal) {
                FileUtils.deleteRecursively(new File(this.manager.internalDir));
            } else {
                FileUtils.deleteRecursively(new File(this.manager.externalDir));
            }
            this.callback.onComplete(true);

            Bundle params = new Bundle();
            params.putLong("dur", System.currentTimeMillis() - start);
            this.manager.logEvent("download_migrate_success", params);
        } catch (Exception e) {
            this.callback.onComplete(false);
            Bundle fail = new Bundle();
            fail.putLong("dur", System.currentTimeMillis() - start);
            fail.putString("msg", e.getLocalizedMessage());
            this.manager.logEvent("download_migrate_failed", fail);
        }
    }
}
