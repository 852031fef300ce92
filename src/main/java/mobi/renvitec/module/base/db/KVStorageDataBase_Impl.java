package mobi.renvitec.module.base.db;

import util.PathUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dispatch.c0_2;
import app.dispatch.m_2;
import app.content5.KeyValueDao;
import app.content5.KvStorageImpl;

/**
 * Database with one table, kv_storage, holding TEXT key/value pairs keyed by `key`.
 */
public final class KVStorageDataBase_Impl extends KVStorageDataBase {
    /**
     * volatile so a thread that skips the lock in getKvStorageDao still sees a fully built
     * instance, not a half-constructed one.
     */
    public volatile KeyValueDao kvStorageDao;

    @Override
    public KeyValueDao getKvStorageDao() {
        KeyValueDao keyValueDao;
        // Double-checked: once set, the unlocked read returns without locking; the second check
        // under the lock stops two racing callers from each creating a KvStorageImpl.
        if (this.kvStorageDao != null) {
            return this.kvStorageDao;
        }
        synchronized (this) {
            if (this.kvStorageDao == null) {
                this.kvStorageDao = new KvStorageImpl(this);
            }
            keyValueDao = this.kvStorageDao;
        }
        return keyValueDao;
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        o0.b_2 writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete is marked successful only after it completes; endTransaction still runs
            // in finally if it throws.
            super.beginTransaction();
            writableDatabase.i("DELETE FROM `kv_storage`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            writableDatabase.g("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.t0()) {
                writableDatabase.i("VACUUM");
            }
        }
    }

    @Override
    public m_2 createInvalidationTracker() {
        // The table named here must be the same one createAllTables creates and clearAllTables
        // empties.
        return new m_2(this, new HashMap(0), new HashMap(0), "kv_storage");
    }

    @Override
    public o0.c_2 createOpenHelper(k0.d_2 dbConfig) {
        c0_2 openHelper = new c0_2(dbConfig, new c0_2.a_2(1) {
            @Override
            public void createAllTables(o0.b_2 db) {
                // Both NOT NULL and the primary key make a null value or a repeated key fail the
                // insert.
                db.i("CREATE TABLE IF NOT EXISTS `kv_storage` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
                db.i("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This identity string must equal the first string passed after the callback
                // object below; change both together.
                db.i("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a5e7240daf703512ac58387fb7ea0331')");
            }

            @Override
            public void dropAllTables(o0.b_2 db) {
                db.i("DROP TABLE IF EXISTS `kv_storage`");
                // mCallbacks may be null, and then no callback runs.
                List list = KVStorageDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        KVStorageDataBase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(o0.b_2 db) {
                List list = KVStorageDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        KVStorageDataBase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(o0.b_2 db) {
                // mDatabase is set before the tracker is initialised and before callbacks run, so
                // both see the opened database.
                KVStorageDataBase_Impl.this.mDatabase = db;
                KVStorageDataBase_Impl.this.internalInitInvalidationTracker(db);
                List list = KVStorageDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        KVStorageDataBase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(o0.b_2 db) {
            }

            @Override
            public void onPreMigrate(o0.b_2 db) {
                m0.a_2.a(db);
            }

            @Override
            public c0_2.b_2 onValidateSchema(o0.b_2 db) {
                HashMap hashMap = new HashMap(2);
                // Mirrors the CREATE TABLE above: true for NOT NULL, 1 for the primary-key column
                // and 0 for value. A change to one without the other makes validation fail.
                hashMap.put("key", new m0.b_2.a_2("key", "TEXT", true, 1, null, 1));
                HashSet foreignKeys = android.support.v4.media.b_2.m(hashMap, "value", new m0.b_2.a_2("value", "TEXT", true, 0, null, 1), 0);
                m0.b_2 tableInfo = new m0.b_2("kv_storage", hashMap, foreignKeys, new HashSet(0));
                m0.b_2 read = m0.b_2.a(db, "kv_storage");
                // On mismatch the message carries both the expected and the found table info.
                if (!tableInfo.equals(read)) {
                    return new c0_2.b_2(false, PathUtils.concat("kv_storage(mobi.renvitec.module.base.db.KVStorageModel).\n Expected:\n", tableInfo, "\n Found:\n", read));
                }
                return new c0_2.b_2(true, null);
            }
        }, "a5e7240daf703512ac58387fb7ea0331", "b38d10ef0a9c31dd85cbb7bdd8547f23");
        o0.c_2.b_2.a_2 builder = o0.c_2.b_2.a(dbConfig.a);
        builder.b = dbConfig.b;
        builder.b(openHelper);
        o0.c_2.b_2 configuration = builder.a();
        return dbConfig.c.b(configuration);
    }

    @Override
    public List<l0.b_2> getAutoMigrations(Map<Class<? extends l0.a_2>, l0.a_2> autoMigrationSpecs) {
        return Arrays.asList(new l0.b_2[0]);
    }

    @Override
    public Set<Class<? extends l0.a_2>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // The DAO is mapped to an empty list, so it needs no type converters.
        hashMap.put(KeyValueDao.class, Collections.emptyList());
        return hashMap;
    }
}
