/*
 * Room data access for the file_upload table, whose rows hold a key, remote path, domain name and
 * file length. insert writes one entry with INSERT OR REPLACE, findByKey reads every row matching
 * a key into new entries, and deleteByKey removes rows with that key; both writes run inside a
 * database transaction. Each method first asserts it is not inside a suspending transaction, and
 * statements are acquired per call and released afterwards.
 */
package uploadcache;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class FileUploadDao implements FileUploadOperations {
    public final RoomDatabase database;
    /**
     * Builds the insert SQL once and binds each entry's four fields in column order.
     */
    public final EntityInsertionAdapter<FileUploadEntry> insertAdapter;
    public final SharedSQLiteStatement deleteStatement;

    public FileUploadDao(RoomDatabase uploadDatabase) {
        this.database = uploadDatabase;
        this.insertAdapter = new EntityInsertionAdapter<FileUploadEntry>(uploadDatabase) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that conflicts on a unique constraint is replaced rather
                // than causing an error.
                return "INSERT OR REPLACE INTO `file_upload` (`key`,`remotePath`,`domainName`,`fileLength`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportStatement, FileUploadEntry fileUploadEntry) {
                String str = fileUploadEntry.key;
                if (str == null) {
                    supportStatement.bindNull(1);
                } else {
                    supportStatement.bindString(1, str);
                }
                String str2 = fileUploadEntry.remotePath;
                if (str2 == null) {
                    supportStatement.bindNull(2);
                } else {
                    supportStatement.bindString(2, str2);
                }
                String str3 = fileUploadEntry.domainName;
                if (str3 == null) {
                    supportStatement.bindNull(3);
                } else {
                    supportStatement.bindString(3, str3);
                }
                supportStatement.bindLong(4, fileUploadEntry.fileLength);
            }
        };
        new SharedSQLiteStatement(uploadDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM file_upload";
            }
        };
        // Reused delete statement; each acquire must be paired with a release, as deleteByKey does
        // in its finally block.
        this.deleteStatement = new SharedSQLiteStatement(uploadDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM file_upload WHERE `key` = ?";
            }
        };
    }

    @Override
    public List<FileUploadEntry> findByKey(String str) {
        // The 1 is the number of bind arguments; the pooled query object is returned by release in
        // the finally block.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM file_upload WHERE `key` = ?", 1);
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        // false asks Room not to copy the cursor into memory, and null means no cancellation
        // signal.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Columns are looked up by name, so an absent column throws IllegalArgumentException
            // instead of reading a wrong index.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "key");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "remotePath");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "domainName");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "fileLength");
            // Sized from the row count; no matching rows give an empty list, never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                FileUploadEntry fileUploadEntry = new FileUploadEntry();
                if (cursor.isNull(columnIndexOrThrow)) {
                    fileUploadEntry.key = null;
                } else {
                    fileUploadEntry.key = cursor.getString(columnIndexOrThrow);
                }
                if (cursor.isNull(columnIndexOrThrow2)) {
                    fileUploadEntry.remotePath = null;
                } else {
                    fileUploadEntry.remotePath = cursor.getString(columnIndexOrThrow2);
                }
                if (cursor.isNull(columnIndexOrThrow3)) {
                    fileUploadEntry.domainName = null;
                } else {
                    fileUploadEntry.domainName = cursor.getString(columnIndexOrThrow3);
                }
                fileUploadEntry.fileLength = cursor.getLong(columnIndexOrThrow4);
                arrayList.add(fileUploadEntry);
            }
            return arrayList;
        } finally {
            // Closing the cursor and releasing the query happen even when reading a row throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public void deleteByKey(String str) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteStatement.acquire();
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            // Without setTransactionSuccessful, endTransaction rolls the delete back; a throw from
            // executeUpdateDelete skips it, so nothing is removed.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // The statement is released after the transaction ends, whether or not the delete
            // succeeded.
            this.deleteStatement.release(acquire);
        }
    }

    @Override
    public void insert(FileUploadEntry fileUploadEntry) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(fileUploadEntry);
            // Marked successful only if insert returns normally; otherwise endTransaction rolls
            // the write back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
