package app.cache2;

import app.splitinstall.SplitUtils;
import android.database.Cursor;

import app.dispatch.b0;
import app.dispatch.d0_2;
import app.dispatch.h0_2;
import app.sqlite.f_2;

/**
 * DAO over the image_preload table, looked up by url.
 */
public final class ImagePreloadDao implements PreloadDao {
    public final b0 database;
    public final k0.g_2<PreloadRecord> insertionAdapter;

    public ImagePreloadDao(b0 database) {
        this.database = database;
        this.insertionAdapter = new k0.g_2<PreloadRecord>(database) {
            @Override
            public void bind(f_2 statement, PreloadRecord imagePreloadRecord) {
                String url = imagePreloadRecord.url;
                if (url == null) {
                    statement.r0(1);
                } else {
                    statement.v(1, url);
                }
                statement.Z(2, imagePreloadRecord.time);
                statement.Z(3, imagePreloadRecord.used ? 1 : 0);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `image_preload` (`url`,`timestamp`,`reported`) VALUES (?,?,?)";
            }
        };
        new h0_2(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM image_preload WHERE timestamp < ?";
            }
        };
    }

    @Override
    public PreloadRecord find(String url) {
        // There is no LIMIT, so if several rows match, only the first one read by moveToFirst is
        // returned. No match gives null.
        d0_2 statement = d0_2.c("SELECT * FROM image_preload WHERE url = ?", 1);
        if (url == null) {
            statement.r0(1);
        } else {
            statement.v(1, url);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = m0.a_2.b(this.database, statement, false, null);
        try {
            int urlIndex = SplitUtils.getColumnIndexOrThrow(cursor, "url");
            int timestampIndex = SplitUtils.getColumnIndexOrThrow(cursor, "timestamp");
            int reportedIndex = SplitUtils.getColumnIndexOrThrow(cursor, "reported");
            if (cursor.moveToFirst()) {
                String rowUrl = null;
                if (!cursor.isNull(urlIndex)) {
                    rowUrl = cursor.getString(urlIndex);
                }
                // rowUrl stays null when the stored url is null. reported reads true for any
                // nonzero value.
                return new PreloadRecord(rowUrl, cursor.getLong(timestampIndex), cursor.getInt(reportedIndex) != 0);
            }
            return null;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void insert(PreloadRecord imagePreloadRecord) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(imagePreloadRecord);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
