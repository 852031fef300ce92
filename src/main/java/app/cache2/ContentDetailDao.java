/*
 * Reads and writes cached rows of the content_detail table through Room. Writes go through an
 * insert-or-replace adapter and a shared, reusable delete statement, each call wrapped in its own
 * transaction. Reads map every column back into a CachedDetail and keep null text columns as null.
 * Every method blocks the calling thread and first checks that no suspending Room transaction is
 * active there. deleteBefore prunes rows by timestamp, so callers can expire stale details.
 */
package app.cache2;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import androidx.room.RoomDatabase;

public final class ContentDetailDao implements DetailDao {
    public final RoomDatabase database;
    /**
     * Compiled once per DAO; its bind indexes 1 to 5 follow the column list in createQuery, so
     * adding or reordering a column means changing both together.
     */
    public final EntityInsertionAdapter<CachedDetail> insertionAdapter;
    /**
     * The shared statement is handed out by acquire and must be handed back by release, so it is
     * reused rather than recompiled on each delete.
     */
    public final SharedSQLiteStatement deleteStatement;

    public ContentDetailDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<CachedDetail>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, CachedDetail contentDetail) {
                String key = contentDetail.getKey();
                // Text fields may be null and are bound as SQL NULL; contentId and timestamp are
                // primitives and are always bound as numbers.
                if (key == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, key);
                }
                String language = contentDetail.getLanguage();
                if (language == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, language);
                }
                statement.bindLong(3, (long) contentDetail.getContentId());
                String data = contentDetail.getData();
                if (data == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, data);
                }
                statement.bindLong(5, contentDetail.getTimestamp());
            }

            @Override
            public String createQuery() {
                // On a conflict with a stored row, OR REPLACE deletes that row and writes the new
                // one, so inserting the same detail twice leaves a single, updated row.
                return "INSERT OR REPLACE INTO `content_detail` (`key`,`language`,`contentId`,`data`,`timestamp`) VALUES (?,?,?,?,?)";
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM content_detail WHERE timestamp < ?";
            }
        };
    }

    @Override
    public void insert(CachedDetail contentDetail) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(contentDetail);
            // If insert throws, this line is skipped and endTransaction in finally rolls the write
            // back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<CachedDetail> getAll() {
        // The pooled query object is released in finally, so it returns to Room's pool even when
        // reading fails.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM content_detail", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // Columns are looked up by name once, before the loop, so the order in which SELECT *
            // returns them does not matter; a missing column throws here.
            int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
            int languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            int contentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentId");
            int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            // Presized to the row count; an empty table gives an empty list, never null.
            ArrayList<CachedDetail> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String data = null;
                String key = cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
                String language = cursor.isNull(languageIndex) ? null : cursor.getString(languageIndex);
                int contentId = cursor.getInt(contentIdIndex);
                if (!cursor.isNull(dataIndex)) {
                    data = cursor.getString(dataIndex);
                }
                list.add(new CachedDetail(key, language, contentId, data, cursor.getLong(timestampIndex)));
            }
            return list;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public CachedDetail find(int contentId, String language) {
        // LIMIT 1 with moveToFirst yields at most one row: find(42, "en") gives the row with
        // contentId 42 and language "en", or null when there is none. If several rows match,
        // SQLite decides which one comes back.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM content_detail WHERE contentId = ? and language = ? LIMIT 1", 2);
        statement.bindLong(1, (long) contentId);
        statement.bindString(2, language);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
            int languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            int contentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentId");
            int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            if (cursor.moveToFirst()) {
                String data = null;
                String key = cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
                String rowLanguage = cursor.isNull(languageIndex) ? null : cursor.getString(languageIndex);
                int rowContentId = cursor.getInt(contentIdIndex);
                if (!cursor.isNull(dataIndex)) {
                    data = cursor.getString(dataIndex);
                }
                return new CachedDetail(key, rowLanguage, rowContentId, data, cursor.getLong(timestampIndex));
            }
            return null;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void deleteBefore(long timestamp) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteStatement.acquire();
        // The comparison is strict: deleteBefore(1000) removes a row stamped 999 but keeps one
        // stamped 1000.
        statement.bindLong(1, timestamp);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released after endTransaction and inside finally, so the shared statement goes back
            // even when the delete fails.
            this.deleteStatement.release(statement);
        }
    }
}
