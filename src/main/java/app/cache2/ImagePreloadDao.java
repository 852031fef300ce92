/*
 * Stores and looks up image_preload rows through Room, each holding a url with its timestamp and
 * reported flag. insert replaces any conflicting row inside its own transaction, and find reads
 * one row back into a PreloadRecord. Both block the calling thread and must not run inside a
 * suspending Room transaction.
 */
package app.cache2;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;
import android.database.Cursor;

import androidx.room.RoomDatabase;

public final class ImagePreloadDao implements PreloadDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<PreloadRecord> insertionAdapter;

    public ImagePreloadDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<PreloadRecord>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, PreloadRecord imagePreloadRecord) {
                String url = imagePreloadRecord.getUrl();
                if (url == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, url);
                }
                // getTime goes to the timestamp column and getUsed to reported, stored as 1 or 0.
                statement.bindLong(2, imagePreloadRecord.getTime());
                statement.bindLong(3, imagePreloadRecord.getUsed() ? 1 : 0);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `image_preload` (`url`,`timestamp`,`reported`) VALUES (?,?,?)";
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM image_preload WHERE timestamp < ?";
            }
        };
    }

    @Override
    public PreloadRecord find(String url) {
        // There is no LIMIT, but only the first row is read, so at most one record comes back; a
        // null url matches nothing and gives null.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM image_preload WHERE url = ?", 1);
        if (url == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, url);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int reportedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reported");
            if (cursor.moveToFirst()) {
                String rowUrl = null;
                if (!cursor.isNull(urlIndex)) {
                    rowUrl = cursor.getString(urlIndex);
                }
                // reported reads back as true for any non-zero value, the same way insert stores
                // it.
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
            // If the record conflicts with a stored row, it replaces that row, so inserting the
            // same url again can update its timestamp and flag.
            this.insertionAdapter.insert(imagePreloadRecord);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
