/*
 * Room data access for the episode_detail table, mapping each row to a DetailCacheEntry.
 * saveDetail inserts or replaces one entry, getDetails returns all entries for a content id and
 * language, getDetail returns the entry for one url or null, and clear deletes every row. Writes
 * run in their own transaction. Reads close the cursor and release the pooled query in finally,
 * even when a read throws.
 */
package db.content;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class EpisodeDaoImpl implements DetailCacheDao {
    /**
     * Database that every statement and query here runs against; it also supplies the transaction
     * calls.
     */
    public final RoomDatabase db;

    /**
     * Builds and binds the INSERT OR REPLACE statement used by saveDetail.
     */
    public final EntityInsertionAdapter<DetailCacheEntry> insertAdapter;

    /**
     * Shared statement used by clear; it is acquired and released on each call.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    public EpisodeDaoImpl(RoomDatabase database) {
        db = database;
        insertAdapter = new EntityInsertionAdapter<DetailCacheEntry>(database) {
            @Override
            public String createQuery() {
                // Five columns in order, so bind fills placeholders 1 to 5 to match. A row that
                // conflicts on a key constraint is replaced rather than rejected.
                return "INSERT OR REPLACE INTO `episode_detail` (`url`,`contentId`,`data`,`timestamp`,`language`) VALUES (?,?,?,?,?)";
            }

            // A null url, data or language is bound as SQL NULL because bindString rejects null.
            // contentId and timestamp are primitives and are bound as longs.
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, DetailCacheEntry o) {
                DetailCacheEntry obj = (DetailCacheEntry) o;
                if (obj.getUrl() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, obj.getUrl());
                }
                supportSQLiteStatement.bindLong(2, obj.getContentId());
                if (obj.getData() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, obj.getData());
                }
                supportSQLiteStatement.bindLong(4, obj.getTimestamp());
                if (obj.getTargetLanguage() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, obj.getTargetLanguage());
                }
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM episode_detail WHERE timestamp < ?";
            }
        };

        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM episode_detail";
            }
        };
    }


    /**
     * Deletes every row in one transaction. The shared statement is released in finally, so it can
     * be reused after a failure.
     */
    @Override
    public void clear() {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        this.db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            // If the delete threw, setTransactionSuccessful was skipped, so this rolls the delete
            // back.
            this.db.endTransaction();
            this.deleteAllStatement.release(acquire);
        }
    }

    /**
     * Returns every entry with this contentId and language in whatever order SQLite yields, since
     * the query has no ORDER BY, or an empty list when none match. A null language binds NULL,
     * which matches no row.
     */
    @Override
    public List<DetailCacheEntry> getDetails(int i, String str) {
        String string;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM episode_detail WHERE contentId = ? and language = ?", 2);
        acquire.bindLong(1, (long) i);
        if (str == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str);
        }
        this.db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory, and null means no cancellation signal.
        Cursor query = DBUtil.query(this.db, acquire, false, null);
        try {
            // Indexes are looked up by name once, before the loop; getColumnIndexOrThrow throws if
            // a column is missing.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "url");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "contentId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "data");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "language");
            // Sized from getCount, so the list need not grow while rows are added.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String str2 = null;
                // String columns are checked with isNull, so a NULL value becomes a null field
                // instead of being read as a string.
                if (query.isNull(columnIndexOrThrow)) {
                    string = null;
                } else {
                    string = query.getString(columnIndexOrThrow);
                }
                int i2 = query.getInt(columnIndexOrThrow2);
                if (query.isNull(columnIndexOrThrow3)) {
                    str2 = null;
                } else {
                    str2 = query.getString(columnIndexOrThrow3);
                }
                long j = query.getLong(columnIndexOrThrow4);
                // The constructor takes the first four columns. Language (a NOT NULL column) is set
                // separately.
                DetailCacheEntry detailCacheEntry = new DetailCacheEntry(string, i2, str2, j);
                String language = null;
                if (!query.isNull(columnIndexOrThrow5)) {
                    language = query.getString(columnIndexOrThrow5);
                }
                detailCacheEntry.setTargetLanguage(language);
                arrayList.add(detailCacheEntry);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns the first entry whose url equals str, or null when none does. LIMIT 1 together with
     * moveToFirst reads at most one row, and a null str binds NULL and so finds nothing.
     */
    @Override
    public DetailCacheEntry getDetail(String str) {
        String str2;
        String str3;
        DetailCacheEntry detailCacheEntry;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM episode_detail WHERE url = ? LIMIT 1", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.db.assertNotSuspendingTransaction();
        RoomDatabase roomDatabase = this.db;
        // str4 stays null when the language column is NULL, so setTargetLanguage then receives
        // null.
        String str4 = null;
        Cursor query = DBUtil.query(roomDatabase, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "url");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "contentId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "data");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "language");
            if (query.moveToFirst()) {
                if (query.isNull(columnIndexOrThrow)) {
                    str2 = null;
                } else {
                    str2 = query.getString(columnIndexOrThrow);
                }
                int i = query.getInt(columnIndexOrThrow2);
                if (query.isNull(columnIndexOrThrow3)) {
                    str3 = null;
                } else {
                    str3 = query.getString(columnIndexOrThrow3);
                }
                long j = query.getLong(columnIndexOrThrow4);
                detailCacheEntry = new DetailCacheEntry(str2, i, str3, j);
                if (!query.isNull(columnIndexOrThrow5)) {
                    str4 = query.getString(columnIndexOrThrow5);
                }
                detailCacheEntry.setTargetLanguage(str4);
            } else {
                // No row matched the url, so the method returns null.
                detailCacheEntry = null;
            }
            return detailCacheEntry;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Inserts or replaces one entry in a transaction. If insert throws, endTransaction runs
     * without success and nothing is written.
     */
    @Override
    public void saveDetail(DetailCacheEntry detailCacheEntry) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertAdapter.insert(detailCacheEntry);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
