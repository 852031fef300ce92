package app.content5;

import app.splitinstall.SplitUtils;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.b0;
import app.dispatch.d0_2;
import app.dispatch.g_2;
import app.dispatch.h0_2;
import app.sqlite.f_2;

/**
 * KeyValueDao over kv_storage. Each write runs in its own transaction, and a null key or value
 * binds as SQL NULL.
 */
public final class KvStorageImpl implements KeyValueDao {
    public final g_2<KeyValuePair> insertionAdapter;
    public final b0 __db;
    public final h0_2 __deletionAdapterOfKeyValuePair;

    public KvStorageImpl(b0 __db) {
        this.__db = __db;
        this.insertionAdapter = new g_2<KeyValuePair>(__db) {
            @Override
            public void bind(f_2 statement, KeyValuePair entity) {
                if (entity.key == null) {
                    statement.r0(1);
                } else {
                    statement.v(1, entity.key);
                }
                if (entity.value == null) {
                    statement.r0(2);
                } else {
                    statement.v(2, entity.value);
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE turns insert into an upsert: a row that conflicts on a unique key is
                // overwritten, not rejected.
                return "INSERT OR REPLACE INTO `kv_storage` (`key`,`value`) VALUES (?,?)";
            }
        };
        this.__deletionAdapterOfKeyValuePair = new h0_2(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM kv_storage WHERE key = ?";
            }
        };
    }

    @Override
    public void insertAll(List<KeyValuePair> items) {
        b0 db = this.__db;
        // Rejects being called from inside a suspending transaction before opening its own.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // The whole list commits or none of it does.
            this.insertionAdapter.insert((Iterable) items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteByKey(String str) {
        this.__db.assertNotSuspendingTransaction();
        // The acquired statement is released in finally so the adapter can reuse it.
        f_2 acquire = this.__deletionAdapterOfKeyValuePair.acquire();
        if (str == null) {
            acquire.r0(1);
        } else {
            acquire.v(1, str);
        }
        this.__db.beginTransaction();
        try {
            // Deleting a key that is absent is not an error. A null key matches no row, since key
            // = NULL is never true.
            acquire.A();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__deletionAdapterOfKeyValuePair.release(acquire);
        }
    }

    @Override
    public KeyValuePair findByKey(String str) {
        // A null key binds NULL and so finds nothing. LIMIT 1 returns at most one row.
        d0_2 statement = d0_2.c("SELECT * FROM kv_storage WHERE key = ? LIMIT 1", 1);
        if (str == null) {
            statement.r0(1);
        } else {
            statement.v(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        KeyValuePair keyValuePair = null;
        Cursor query = m0.a_2.b(this.__db, statement, false, null);
        try {
            int keyIndex = SplitUtils.getColumnIndexOrThrow(query, "key");
            int valueIndex = SplitUtils.getColumnIndexOrThrow(query, "value");
            // No matching row returns null, not a pair of nulls.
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
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM kv_storage WHERE key IN (");
        int size = keys.size();
        ba.q_2.k(builder, size);
        builder.append(")");
        // The argument count is keys.size(), one per bound key, with binding indices starting at
        // 1.
        d0_2 statement = d0_2.c(builder.toString(), size + 0);
        int i = 1;
        for (String str : keys) {
            if (str == null) {
                statement.r0(i);
            } else {
                statement.v(i, str);
            }
            i++;
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = m0.a_2.b(this.__db, statement, false, null);
        try {
            int columnIndexOrThrow = SplitUtils.getColumnIndexOrThrow(query, "key");
            int columnIndexOrThrow2 = SplitUtils.getColumnIndexOrThrow(query, "value");
            ArrayList<KeyValuePair> arrayList = new ArrayList<>(query.getCount());
            // Rows come back in cursor order, not in the order of keys. A duplicated key yields
            // its row only once.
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
        b0 db = this.__db;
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
