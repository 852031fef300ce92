/*
 * Implements the key-value DAO over the Room table kv_storage with columns key and value. Every
 * write goes through one INSERT OR REPLACE adapter, so saving an existing key overwrites its value
 * instead of failing. Reads bind keys as query arguments and map rows back to KeyValuePair. Each
 * write runs inside its own transaction, and every pooled statement or query is released in a
 * finally block.
 */
package app.content5;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import androidx.room.RoomDatabase;

public final class KvStorageImpl implements KeyValueDao {
    /**
     * Binds key to the first placeholder and value to the second; a null field is bound as SQL
     * NULL.
     */
    public final EntityInsertionAdapter<KeyValuePair> insertionAdapter;
    public final RoomDatabase __db;
    /**
     * One delete statement shared across calls; each use must acquire it and release it again, as
     * deleteByKey does.
     */
    public final SharedSQLiteStatement __deletionAdapterOfKeyValuePair;

    public KvStorageImpl(RoomDatabase __db) {
        this.__db = __db;
        this.insertionAdapter = new EntityInsertionAdapter<KeyValuePair>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, KeyValuePair entity) {
                if (entity.getKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getKey());
                }
                if (entity.getValue() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getValue());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `kv_storage` (`key`,`value`) VALUES (?,?)";
            }
        };
        this.__deletionAdapterOfKeyValuePair = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM kv_storage WHERE key = ?";
            }
        };
    }

    @Override
    public void insertAll(List<KeyValuePair> items) {
        RoomDatabase db = this.__db;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            this.insertionAdapter.insert((Iterable) items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteByKey(String str) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__deletionAdapterOfKeyValuePair.acquire();
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Releasing after endTransaction returns the shared statement for the next caller even
            // when the delete throws.
            this.__deletionAdapterOfKeyValuePair.release(acquire);
        }
    }

    @Override
    public KeyValuePair findByKey(String str) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM kv_storage WHERE key = ? LIMIT 1", 1);
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        KeyValuePair keyValuePair = null;
        Cursor query = DBUtil.query(this.__db, statement, false, null);
        try {
            // Columns are found by name, so the table's column order does not matter; a missing
            // column throws.
            int keyIndex = CursorUtil.getColumnIndexOrThrow(query, "key");
            int valueIndex = CursorUtil.getColumnIndexOrThrow(query, "value");
            if (query.moveToFirst()) {
                keyValuePair = new KeyValuePair(query.isNull(keyIndex) ? null : query.getString(keyIndex), query.isNull(valueIndex) ? null : query.getString(valueIndex));
            }
        } finally {
            query.close();
            statement.release();
        }
        return keyValuePair;
    }

    @Override
    public List<KeyValuePair> findAllByKeys(List<String> keys) {
        // Builds one placeholder per key; for example, three keys give IN (?,?,?), bound at
        // positions 1 to 3 in list order.
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM kv_storage WHERE key IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(builder.toString(), size + 0);
        int i = 1;
        for (String str : keys) {
            if (str == null) {
                statement.bindNull(i);
            } else {
                statement.bindString(i, str);
            }
            i++;
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, statement, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "key");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "value");
            // Keys with no row are simply absent from the result, and the row order follows the
            // cursor, not the order of keys.
            ArrayList<KeyValuePair> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new KeyValuePair(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2)));
            }
            return arrayList;
        } finally {
            query.close();
            statement.release();
        }
    }

    @Override
    public void upsert(KeyValuePair item) {
        RoomDatabase db = this.__db;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            this.insertionAdapter.insert(item);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
