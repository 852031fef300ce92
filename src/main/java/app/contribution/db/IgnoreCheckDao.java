/*
 * Implements ItemRepository with Room for the contribution_ignore_check table: saveItem writes one
 * row with INSERT OR REPLACE inside a transaction, and getItems reads every row for one contentId.
 * Both take the database from the constructor, and each write commits only if the insert returns
 * without throwing. Null type or ignoreCheckWords values are stored as SQL NULL and read back as
 * null, so a saved item keeps its missing fields across a read.
 */
package app.contribution.db;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.fiction.model.ContributionIgnoreCheckData;

import androidx.room.RoomDatabase;


public final class IgnoreCheckDao implements ItemRepository {
    public final RoomDatabase db;
    public final EntityInsertionAdapter<ContributionIgnoreCheckData> insertAdapter;

    public IgnoreCheckDao(RoomDatabase database) {
        super();
        this.db = database;
        this.insertAdapter = new EntityInsertionAdapter<ContributionIgnoreCheckData>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ContributionIgnoreCheckData contributionIgnoreCheckData) {
                // Columns are bound in INSERT order: contentId, type, ignoreCheckWords.
                statement.bindLong(1, contributionIgnoreCheckData.getContentId());
                String str = contributionIgnoreCheckData.getType();
                if (str == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str);
                }
                String str2 = contributionIgnoreCheckData.getIgnoreCheckWords();
                if (str2 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str2);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `contribution_ignore_check` (`contentId`,`type`,`ignoreCheckWords`) VALUES (?,?,?)";
            }
        };
        // Created for the table but never kept or used.
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM contribution_ignore_check";
            }
        };
    }

    @Override
    public List<ContributionIgnoreCheckData> getItems(long contentId) {
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT * FROM contribution_ignore_check WHERE contentId = ?", 1);
        q.bindLong(1, contentId);
        this.db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.db, q, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "contentId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "ignoreCheckWords");
            // Sized from the cursor count so the list need not grow while rows are added.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                long rowContentId = query.getLong(columnIndexOrThrow);
                // Each nullable column is checked before reading, so NULL stays null in the built
                // object.
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                arrayList.add(new ContributionIgnoreCheckData(rowContentId, string, query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3)));
            }
            return arrayList;
        } finally {
            // Runs on both return and exception, so the cursor and pooled query are never held
            // past this call.
            query.close();
            q.release();
        }
    }

    @Override
    public void saveItem(ContributionIgnoreCheckData contributionIgnoreCheckData) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // A throw here skips setTransactionSuccessful, and endTransaction then rolls the write
            // back.
            this.insertAdapter.insert(contributionIgnoreCheckData);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
