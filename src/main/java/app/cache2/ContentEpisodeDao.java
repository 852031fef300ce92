/*
 * Caches episode rows in the content_episode table through Room, looked up one at a time by key or
 * read back all together. insert writes with insert-or-replace, and deleteBefore removes rows
 * older than a cutoff using a shared compiled statement; each runs inside its own transaction. The
 * boolean from getUploaded is stored as 1 or 0 in the preload column and comes back as the preload
 * argument of CachedEpisode. Every method blocks the calling thread and refuses to run inside a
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

import java.util.ArrayList;
import java.util.List;

import androidx.room.RoomDatabase;

public final class ContentEpisodeDao implements EpisodeDao {
    public final RoomDatabase database;
    /**
     * Eight placeholders are bound by index 1 to 8 in the same order as the column list of
     * createQuery, so the two must change together.
     */
    public final EntityInsertionAdapter<CachedEpisode> insertionAdapter;
    public final SharedSQLiteStatement deleteStatement;

    public ContentEpisodeDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<CachedEpisode>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, CachedEpisode contentEpisode) {
                String key = contentEpisode.getKey();
                if (key == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, key);
                }
                String language = contentEpisode.getLanguage();
                if (language == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, language);
                }
                // contentId, episodeId and weight are ints, widened to long for SQLite's integer
                // binding.
                statement.bindLong(3, (long) contentEpisode.getContentId());
                statement.bindLong(4, (long) contentEpisode.getEpisodeId());
                statement.bindLong(5, (long) contentEpisode.getEpisodeWeight());
                String data = contentEpisode.getData();
                if (data == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, data);
                }
                statement.bindLong(7, contentEpisode.getTimestamp());
                // SQLite has no boolean type, so true is stored as 1 and false as 0.
                statement.bindLong(8, contentEpisode.getUploaded() ? 1 : 0);
            }

            @Override
            public String createQuery() {
                // A conflicting row is replaced rather than kept, so re-inserting an episode
                // refreshes its data and timestamp.
                return "INSERT OR REPLACE INTO `content_episode` (`key`,`language`,`contentId`,`episodeId`,`weight`,`data`,`timestamp`,`preload`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM content_episode WHERE timestamp < ?";
            }
        };
    }

    @Override
    public CachedEpisode find(String key) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM content_episode WHERE `key` = ? LIMIT 1", 1);
        // A null key is bound as NULL; because `key` = NULL is never true in SQL, find(null)
        // always returns null.
        if (key == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, key);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // Indexes are resolved by column name, so the reads below do not depend on the table's
            // column order.
            int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
            int languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            int contentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentId");
            int episodeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeId");
            int weightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "weight");
            int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int preloadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "preload");
            if (cursor.moveToFirst()) {
                String data = null;
                String rowKey = cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
                String language = cursor.isNull(languageIndex) ? null : cursor.getString(languageIndex);
                int contentId = cursor.getInt(contentIdIndex);
                int episodeId = cursor.getInt(episodeIdIndex);
                int weight = cursor.getInt(weightIndex);
                if (!cursor.isNull(dataIndex)) {
                    data = cursor.getString(dataIndex);
                }
                // Any non-zero stored value reads as true: 1 gives true and 0 gives false.
                boolean preload = true;
                if (cursor.getInt(preloadIndex) == 0) {
                    preload = false;
                }
                return new CachedEpisode(rowKey, language, contentId, episodeId, weight, data, cursor.getLong(timestampIndex), preload);
            }
            // No matching row gives null rather than an exception.
            return null;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<CachedEpisode> getAll() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM content_episode", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
            int languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            int contentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentId");
            int episodeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeId");
            int weightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "weight");
            int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int preloadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "preload");
            // Capacity matches the row count, so the list never grows while filling; a table with
            // no rows gives an empty list.
            ArrayList<CachedEpisode> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String data = null;
                String key = cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
                String language = cursor.isNull(languageIndex) ? null : cursor.getString(languageIndex);
                int contentId = cursor.getInt(contentIdIndex);
                int episodeId = cursor.getInt(episodeIdIndex);
                int weight = cursor.getInt(weightIndex);
                if (!cursor.isNull(dataIndex)) {
                    data = cursor.getString(dataIndex);
                }
                boolean preload = true;
                if (cursor.getInt(preloadIndex) == 0) {
                    preload = false;
                }
                list.add(new CachedEpisode(key, language, contentId, episodeId, weight, data, cursor.getLong(timestampIndex), preload));
            }
            return list;
        } finally {
            // The cursor is closed and the pooled query released even if reading a row fails.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void deleteBefore(long timestamp) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteStatement.acquire();
        // Bound before the transaction starts; only rows whose timestamp is strictly below the
        // cutoff are removed, so deleteBefore(500) keeps a row stamped 500.
        statement.bindLong(1, timestamp);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Returned to the shared pool after the transaction ends, whether or not the delete
            // succeeded.
            this.deleteStatement.release(statement);
        }
    }

    @Override
    public void insert(CachedEpisode contentEpisode) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(contentEpisode);
            // Marks the write for commit; without it, endTransaction below would roll the insert
            // back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
