/*
 * Implements RecordStore with Room for the contribution_error_correction table, whose rows are
 * found by a contentId and episodeId pair. The constructor prepares one insert adapter and two
 * shared statements, one that deletes rows for a pair and one that moves rows to another episode
 * id. Each write starts a transaction, marks it successful only after the statement returns and
 * ends it in a finally block, so a failure rolls back. Shared statements are acquired for one call
 * and released in the same finally block, so later calls can reuse them.
 */
package app.contribution.db;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;
import android.database.Cursor;

import app.fiction.model.ContributionErrorCorrectionData;

import androidx.room.RoomDatabase;


public final class ErrorCorrectionDao implements RecordStore {
    public final RoomDatabase db;
    /**
     * Binds columns in the same order as the INSERT column list: episodeId, contentId, matches.
     */
    public final EntityInsertionAdapter<ContributionErrorCorrectionData> insertAdapter;
    public final SharedSQLiteStatement deleteByIdsStatement;
    public final SharedSQLiteStatement updateEpisodeIdStatement;

    public ErrorCorrectionDao(RoomDatabase database) {
        super();
        this.db = database;
        this.insertAdapter = new EntityInsertionAdapter<ContributionErrorCorrectionData>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ContributionErrorCorrectionData contributionErrorCorrectionData) {
                statement.bindLong(1, contributionErrorCorrectionData.getEpisodeId());
                statement.bindLong(2, contributionErrorCorrectionData.getContentId());
                String str = contributionErrorCorrectionData.getMatches();
                // A null matches value is stored as SQL NULL rather than skipped.
                if (str == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str);
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes a row that clashes with a table constraint be replaced rather
                // than fail the insert.
                return "INSERT OR REPLACE INTO `contribution_error_correction` (`episodeId`,`contentId`,`matches`) VALUES (?,?,?)";
            }
        };
        // Created for the table but never kept or used.
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM contribution_error_correction";
            }
        };
        this.deleteByIdsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM contribution_error_correction where contentId = ? and episodeId = ?";
            }
        };
        this.updateEpisodeIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "update contribution_error_correction set episodeId = ? WHERE contentId = ? and episodeId = ?";
            }
        };
    }

    /**
     * Despite its name, this deletes the rows for the pair and returns how many were removed, 0
     * when none matched.
     */
    @Override
    public int countInRange(long contentId, long episodeId) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteByIdsStatement.acquire();
        // Placeholder 1 is contentId and 2 is episodeId, matching the WHERE clause order.
        acquire.bindLong(1, contentId);
        acquire.bindLong(2, episodeId);
        this.db.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            // Reached only if the delete did not throw; otherwise endTransaction rolls the delete
            // back.
            this.db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.db.endTransaction();
            this.deleteByIdsStatement.release(acquire);
        }
    }

    @Override
    public ContributionErrorCorrectionData getRecord(long contentId, long episodeId) {
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT * FROM contribution_error_correction WHERE contentId = ? and episodeId = ?", 2);
        q.bindLong(1, contentId);
        q.bindLong(2, episodeId);
        this.db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.db, q, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "episodeId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "contentId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "matches");
            ContributionErrorCorrectionData contributionErrorCorrectionData = null;
            String string = null;
            if (query.moveToFirst()) {
                long rowEpisodeId = query.getLong(columnIndexOrThrow);
                long rowContentId = query.getLong(columnIndexOrThrow2);
                // A NULL matches column stays null in the result instead of becoming an empty
                // string.
                if (!query.isNull(columnIndexOrThrow3)) {
                    string = query.getString(columnIndexOrThrow3);
                }
                contributionErrorCorrectionData = new ContributionErrorCorrectionData(rowEpisodeId, rowContentId, string);
            }
            return contributionErrorCorrectionData;
        } finally {
            // Closing the cursor and releasing the query here also covers a column lookup that
            // throws.
            query.close();
            q.release();
        }
    }

    @Override
    public long insertRecord(ContributionErrorCorrectionData contributionErrorCorrectionData) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            long insertAndReturnId = this.insertAdapter.insertAndReturnId(contributionErrorCorrectionData);
            this.db.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public int updateRange(long contentId, long episodeId, long newEpisodeId) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.updateEpisodeIdStatement.acquire();
        // Binding order follows the SQL placeholders: new episode id first, then contentId, then
        // the old episodeId.
        acquire.bindLong(1, newEpisodeId);
        acquire.bindLong(2, contentId);
        acquire.bindLong(3, episodeId);
        this.db.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.db.endTransaction();
            this.updateEpisodeIdStatement.release(acquire);
        }
    }
}
