package app.contribution.db;

import app.splitinstall.SplitUtils;
import android.database.Cursor;

import app.fiction.model.ContributionErrorCorrectionData;

import app.dispatch.b0;
import app.dispatch.d0_2;
import app.dispatch.g_2;
import app.dispatch.h0_2;

import app.sqlite.f_2;

/**
 * Reads and writes rows of contribution_error_correction. Every lookup, delete and update matches
 * on both contentId and episodeId, and each write runs in its own transaction.
 */
public final class ErrorCorrectionDao implements ErrorCorrectionStore {
    public final b0 db;
    public final g_2<ContributionErrorCorrectionData> insertAdapter;
    public final h0_2 deleteByIdsStatement;
    public final h0_2 updateEpisodeIdStatement;

    public ErrorCorrectionDao(b0 database) {
        super();
        this.db = database;
        this.insertAdapter = new g_2<ContributionErrorCorrectionData>(database) {
            @Override
            public void bind(f_2 statement, ContributionErrorCorrectionData contributionErrorCorrectionData) {
                statement.Z(1, contributionErrorCorrectionData.episodeId);
                statement.Z(2, contributionErrorCorrectionData.contentId);
                String str = contributionErrorCorrectionData.matches;
                // matches may be null, so it takes its own binding path. getRecord returns null
                // for it when the stored column is NULL.
                if (str == null) {
                    statement.r0(3);
                } else {
                    statement.v(3, str);
                }
            }

            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a row that conflicts on a unique key is replaced instead
                // of failing the insert.
                return "INSERT OR REPLACE INTO `contribution_error_correction` (`episodeId`,`contentId`,`matches`) VALUES (?,?,?)";
            }
        };
        // Created for the table but never kept or used.
        new h0_2(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM contribution_error_correction";
            }
        };
        this.deleteByIdsStatement = new h0_2(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM contribution_error_correction where contentId = ? and episodeId = ?";
            }
        };
        this.updateEpisodeIdStatement = new h0_2(database) {
            @Override
            public String createQuery() {
                return "update contribution_error_correction set episodeId = ? WHERE contentId = ? and episodeId = ?";
            }
        };
    }

    /**
     * Despite its name, this runs the DELETE for one contentId/episodeId pair and returns the
     * statement's result. It does not count or scan a range.
     */
    @Override
    public int countInRange(long contentId, long episodeId) {
        this.db.assertNotSuspendingTransaction();
        f_2 acquire = this.deleteByIdsStatement.acquire();
        // Binding positions follow the SQL: 1 is contentId and 2 is episodeId.
        acquire.Z(1, contentId);
        acquire.Z(2, episodeId);
        this.db.beginTransaction();
        try {
            int executeUpdateDelete = acquire.A();
            this.db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.db.endTransaction();
            this.deleteByIdsStatement.release(acquire);
        }
    }

    @Override
    public ContributionErrorCorrectionData getRecord(long contentId, long episodeId) {
        d0_2 q = d0_2.c("SELECT * FROM contribution_error_correction WHERE contentId = ? and episodeId = ?", 2);
        q.Z(1, contentId);
        q.Z(2, episodeId);
        this.db.assertNotSuspendingTransaction();
        Cursor query = m0.a_2.b(this.db, q, false, null);
        try {
            int columnIndexOrThrow = SplitUtils.getColumnIndexOrThrow(query, "episodeId");
            int columnIndexOrThrow2 = SplitUtils.getColumnIndexOrThrow(query, "contentId");
            int columnIndexOrThrow3 = SplitUtils.getColumnIndexOrThrow(query, "matches");
            ContributionErrorCorrectionData contributionErrorCorrectionData = null;
            String string = null;
            // Only the first matching row is read. The method returns null when no row matches.
            if (query.moveToFirst()) {
                long rowEpisodeId = query.getLong(columnIndexOrThrow);
                long rowContentId = query.getLong(columnIndexOrThrow2);
                if (!query.isNull(columnIndexOrThrow3)) {
                    string = query.getString(columnIndexOrThrow3);
                }
                contributionErrorCorrectionData = new ContributionErrorCorrectionData(rowEpisodeId, rowContentId, string);
            }
            return contributionErrorCorrectionData;
        } finally {
            // The cursor is closed and the query released on every path, including exceptions.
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
        f_2 acquire = this.updateEpisodeIdStatement.acquire();
        // Position 1 is the new episodeId because SET comes before WHERE in the SQL. Swapping 1
        // and 3 would match rows by the new id and write the old one.
        acquire.Z(1, newEpisodeId);
        acquire.Z(2, contentId);
        acquire.Z(3, episodeId);
        this.db.beginTransaction();
        try {
            int executeUpdateDelete = acquire.A();
            this.db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.db.endTransaction();
            this.updateEpisodeIdStatement.release(acquire);
        }
    }
}
