/*
 * Room data access for the h5_content_detail table, mapping each row to a ReaderProgress. Writes
 * use statements built once in the constructor (the insert adapter, the timestamp update, the
 * delete-all), or for markRead a statement compiled per call; each write runs in its own
 * transaction. The status column links the methods: updateTimestamp sets it to 0, markRead sets it
 * to -1, and getProgressList returns only status 0 rows, so marked rows drop out of the list until
 * their timestamp is updated again. getProgress ignores status.
 */
package db.content;

import android.database.Cursor;

import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

public final class ContentDaoImpl implements ReaderProgressDao {
    /**
     * Database that every statement and query here runs against; it also supplies the transaction
     * calls.
     */
    public final RoomDatabase db;

    /**
     * Builds and binds the INSERT OR REPLACE statement used by saveProgress.
     */
    public final EntityInsertionAdapter<ReaderProgress> insertAdapter;

    /**
     * Shared statement for updateTimestamp; it is acquired and released on each call so it can be
     * reused.
     */
    public final SharedSQLiteStatement updateStatement;

    /**
     * Shared statement for clear, the only method here that deletes rows.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    public ContentDaoImpl(RoomDatabase database) {
        db = database;
        insertAdapter = new EntityInsertionAdapter<ReaderProgress>(database) {
            @Override
            public String createQuery() {
                // Fourteen columns in a fixed order, so bind must fill placeholders 1 to 14 in
                // that same order. OR REPLACE means a row that conflicts on a key constraint is
                // replaced instead of raising an error.
                return "INSERT OR REPLACE INTO `h5_content_detail` (`contentId`,`contentType`,`contentTitle`,`data`,`timestamp`,`status`,`episodeTitle`,`finalEpisodeTitle`,`contentCover`,`lastUrl`,`episodeCount`,`weight`,`language`,`divider`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds by position, and the getter names differ from the column names: contentTitle
            // gets getSourceLanguage, data gets getEpisodesJson, timestamp gets getUpdateTime,
            // status gets getSyncState, weight gets getCurrentEpisodeIndex, language gets
            // getTargetLanguage, and divider gets getImageDivider. The read methods use the same
            // pairing in reverse, so a change here must be mirrored there. Null strings are bound
            // as SQL NULL because bindString rejects null.
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ReaderProgress o) {
                final ReaderProgress obj = (ReaderProgress) o;
                supportSQLiteStatement.bindLong(1, obj.getContentId());
                supportSQLiteStatement.bindLong(2, obj.getContentType());
                final String str = obj.getSourceLanguage();
                if (str == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, str);
                }
                final String str2 = obj.getEpisodesJson();
                if (str2 == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, str2);
                }
                supportSQLiteStatement.bindLong(5, obj.getUpdateTime());
                supportSQLiteStatement.bindLong(6, obj.getSyncState());
                final String str3 = obj.getCurrentEpisodeTitle();
                if (str3 == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, str3);
                }
                final String str4 = obj.getLatestEpisodeTitle();
                if (str4 == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, str4);
                }
                final String str5 = obj.getCoverUrl();
                if (str5 == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, str5);
                }
                final String str6 = obj.getCurrentEpisodeUrl();
                if (str6 == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, str6);
                }
                supportSQLiteStatement.bindLong(11, obj.getEpisodeCount());
                supportSQLiteStatement.bindLong(12, obj.getCurrentEpisodeIndex());
                final String str7 = obj.getTargetLanguage();
                if (str7 == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, str7);
                }
                supportSQLiteStatement.bindLong(14, obj.getImageDivider());
            }
        };


        updateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Resetting status to 0 together with the new timestamp puts the row back into
                // getProgressList results. The placeholders are 1 timestamp, 2 contentId and 3
                // language.
                return "UPDATE h5_content_detail SET timestamp = ?, status = 0 WHERE contentId = ? AND language = ?";
            }
        };


        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM h5_content_detail";
            }
        };
    }

    /**
     * Deletes all rows in one transaction.
     */
    @Override
    public void clear() {
        // Room's guard against running this blocking call inside a suspending transaction.
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = deleteAllStatement.acquire();
        db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            // If executeUpdateDelete threw, setTransactionSuccessful was skipped, so ending here
            // rolls the delete back and the table is unchanged.
            db.endTransaction();
            // Released in finally, so the shared statement goes back for reuse even when the
            // delete fails.
            deleteAllStatement.release(acquire);
        }
    }

    /**
     * Sets status to -1 for each listed contentId in the given language, which hides those rows
     * from getProgressList. The IN list length varies, so the SQL is built and compiled per call
     * instead of using a shared statement. For example, ids [3, 7] with "en" give contentId in
     * (?,?) AND language = ?, binding 3 at index 1, 7 at index 2 and "en" at index 3.
     */
    @Override
    public void markRead(List<Integer> ids, String language) {
        db.assertNotSuspendingTransaction();
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("UPDATE h5_content_detail SET status = -1 WHERE contentId in (");
        int n = ids.size();
        // Appends n comma-separated question marks, one per id.
        StringUtil.appendPlaceholders(stringBuilder, n);
        stringBuilder.append(") AND language = ?");
        final String query = stringBuilder.toString();
        final SupportSQLiteStatement compileStatement = db.compileStatement(query);
        int n2 = 1;
        // Placeholders are 1-based. n2 advances once per element, including null elements; those
        // are bound as NULL and match no row.
        for (Integer next : ids) {
            if (next == null) {
                compileStatement.bindNull(n2);
            } else {
                compileStatement.bindLong(n2, next.intValue());
            }
            ++n2;
        }
        // The language placeholder follows the n id placeholders. A null language binds NULL, and
        // language = NULL is never true in SQL, so the update then changes nothing.
        int n3 = n + 1;
        if (language == null) {
            compileStatement.bindNull(n3);
        } else {
            compileStatement.bindString(n3, language);
        }
        // All matching rows are updated in one transaction, so a failure rolls back the whole
        // batch.
        db.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns status 0 rows for the given language, newest timestamp first, or an empty list when
     * none match. A null language matches no row.
     */
    @Override
    public List<ReaderProgress> getProgressList(String str) {

        // The second argument is the number of bind arguments, matching the single placeholder.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM h5_content_detail WHERE status = 0 AND language = ? ORDER BY timestamp" + " DESC", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory, and null means no cancellation signal.
        final Cursor query = DBUtil.query(db, acquire, false, null);
        try {
            // Column indexes are looked up by name once, before the loop; getColumnIndexOrThrow
            // throws if the table lacks a column.
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "contentId");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "contentType");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "contentTitle");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "data");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "status");
            final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "episodeTitle");
            final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "finalEpisodeTitle");
            final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "contentCover");
            final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "lastUrl");
            final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "episodeCount");
            final int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "weight");
            final int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "language");
            final int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "divider");
            // Sized from getCount, so the list need not grow during the loop.
            final ArrayList list = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                final int int1 = query.getInt(columnIndexOrThrow);
                final int int2 = query.getInt(columnIndexOrThrow2);
                // contentId and contentType go through the constructor. Every other column goes
                // through a setter, and string columns are checked with isNull first so that a
                // NULL becomes a null field.
                final ReaderProgress obj2 = new ReaderProgress(int1, int2);
                final String string = null;
                String s;
                if (query.isNull(columnIndexOrThrow3)) {
                    s = null;
                } else {
                    s = query.getString(columnIndexOrThrow3);
                }
                // The contentTitle column fills SourceLanguage, mirroring position 3 in bind.
                obj2.setSourceLanguage(s);

                if (query.isNull(columnIndexOrThrow4)) {
                    s = null;
                } else {
                    s = query.getString(columnIndexOrThrow4);
                }
                obj2.setEpisodesJson(s);
                obj2.setUpdateTime(query.getLong(columnIndexOrThrow5));
                obj2.setSyncState(query.getInt(columnIndexOrThrow6));

                if (query.isNull(columnIndexOrThrow7)) {
                    s = null;
                } else {
                    s = query.getString(columnIndexOrThrow7);
                }
                obj2.setCurrentEpisodeTitle(s);

                if (query.isNull(columnIndexOrThrow8)) {
                    s = null;
                } else {
                    s = query.getString(columnIndexOrThrow8);
                }
                obj2.setLatestEpisodeTitle(s);

                if (query.isNull(columnIndexOrThrow9)) {
                    s = null;
                } else {
                    s = query.getString(columnIndexOrThrow9);
                }
                obj2.setCoverUrl(s);

                if (query.isNull(columnIndexOrThrow10)) {
                    s = null;
                } else {
                    s = query.getString(columnIndexOrThrow10);
                }
                obj2.setCurrentEpisodeUrl(s);
                obj2.setEpisodeCount(query.getInt(columnIndexOrThrow11));
                // The weight column fills CurrentEpisodeIndex, mirroring position 12 in bind.
                obj2.setCurrentEpisodeIndex(query.getInt(columnIndexOrThrow12));

                if (query.isNull(columnIndexOrThrow13)) {
                    s = string;
                } else {
                    s = query.getString(columnIndexOrThrow13);
                }
                // The language column fills TargetLanguage, mirroring position 13 in bind.
                obj2.setTargetLanguage(s);
                obj2.setImageDivider(query.getInt(columnIndexOrThrow14));
                list.add(obj2);
            }
            return list;
        } finally {
            // The cursor is closed and the pooled query released in finally, even if a read throws
            // partway through.
            query.close();
            acquire.release();
        }
    }

    /**
     * Looks up one row by contentId and language whatever its status, with the same column mapping
     * as getProgressList. Returns null when no row matches.
     */
    @Override
    public ReaderProgress getProgress(int n, String str) {
        // LIMIT 1 stops at the first match, and moveToFirst reads only that row.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM h5_content_detail WHERE contentId = ? AND language = ? LIMIT 1", 2);
        acquire.bindLong(1, n);
        if (str == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str);
        }
        db.assertNotSuspendingTransaction();
        ReaderProgress obj2 = null;
        final Cursor query = DBUtil.query(db, acquire, false, null);
        try {
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "contentId");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "contentType");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "contentTitle");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "data");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "status");
            final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "episodeTitle");
            final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "finalEpisodeTitle");
            final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "contentCover");
            final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "lastUrl");
            final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "episodeCount");
            final int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "weight");
            final int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "language");
            final int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "divider");
            if (query.moveToFirst()) {
                final int int1 = query.getInt(columnIndexOrThrow);
                final int int2 = query.getInt(columnIndexOrThrow2);
                final ReaderProgress obj3 = new ReaderProgress(int1, int2);
                final String s = null;
                String s2;
                if (query.isNull(columnIndexOrThrow3)) {
                    s2 = null;
                } else {
                    s2 = query.getString(columnIndexOrThrow3);
                }
                obj3.setSourceLanguage(s2);
                if (query.isNull(columnIndexOrThrow4)) {
                    s2 = null;
                } else {
                    s2 = query.getString(columnIndexOrThrow4);
                }
                obj3.setEpisodesJson(s2);
                obj3.setUpdateTime(query.getLong(columnIndexOrThrow5));
                obj3.setSyncState(query.getInt(columnIndexOrThrow6));
                if (query.isNull(columnIndexOrThrow7)) {
                    s2 = null;
                } else {
                    s2 = query.getString(columnIndexOrThrow7);
                }
                obj3.setCurrentEpisodeTitle(s2);
                if (query.isNull(columnIndexOrThrow8)) {
                    s2 = null;
                } else {
                    s2 = query.getString(columnIndexOrThrow8);
                }
                obj3.setLatestEpisodeTitle(s2);
                if (query.isNull(columnIndexOrThrow9)) {
                    s2 = null;
                } else {
                    s2 = query.getString(columnIndexOrThrow9);
                }
                obj3.setCoverUrl(s2);
                if (query.isNull(columnIndexOrThrow10)) {
                    s2 = null;
                } else {
                    s2 = query.getString(columnIndexOrThrow10);
                }
                obj3.setCurrentEpisodeUrl(s2);
                obj3.setEpisodeCount(query.getInt(columnIndexOrThrow11));
                obj3.setCurrentEpisodeIndex(query.getInt(columnIndexOrThrow12));
                if (query.isNull(columnIndexOrThrow13)) {
                    s2 = s;
                } else {
                    s2 = query.getString(columnIndexOrThrow13);
                }
                obj3.setTargetLanguage(s2);
                obj3.setImageDivider(query.getInt(columnIndexOrThrow14));
                obj2 = obj3;
            }
            // Still null when moveToFirst found no row.
            return obj2;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Inserts or replaces one row in a transaction. If insert throws, endTransaction runs without
     * success and the insert is rolled back.
     */
    @Override
    public void saveProgress(ReaderProgress obj) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertAdapter.insert(obj);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Sets timestamp n2 and status 0 for contentId n in language str. The parameter order differs
     * from the placeholder order: n2 binds to 1 and n binds to 2. For example, (42, 1000L, "en")
     * gives SET timestamp = 1000, status = 0 WHERE contentId = 42 AND language = 'en'.
     */
    @Override
    public void updateTimestamp(int n, long n2, String str) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement acquire = updateStatement.acquire();
        acquire.bindLong(1, n2);
        acquire.bindLong(2, n);
        if (str == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, str);
        }
        db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // Released after the transaction ends, in finally, so the shared statement is returned
            // even when the update fails.
            updateStatement.release(acquire);
        }
    }


}
