/*
 * Provides a single-table key/value SQLite database through Room. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates, drops, opens and validates the kv_storage table at schema
 * version 1. kvStorageDao lazily creates one shared KvStorageImpl bound to this database instance.
 * The onOpen hook stores the connection and starts the invalidation tracker before user callbacks
 * run. clearAllTables empties the table in a transaction and then shrinks the file.
 */
package mobi.renvitec.module.base.db;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.InvalidationTracker;
import androidx.room.DatabaseConfiguration;
import androidx.room.util.DBUtil;
import androidx.room.migration.AutoMigrationSpec;


import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.content5.KeyValueDao;
import app.content5.KvStorageImpl;

public final class KVStorageDataBase_Impl extends KVStorageDataBase {
    /**
     * Volatile so that the unlocked read in kvStorageDao sees a fully constructed instance
     * published by another thread.
     */
    public volatile KeyValueDao kvStorageDao;

    @Override
    public KeyValueDao kvStorageDao() {
        KeyValueDao keyValueDao;
        // Double-checked locking: once set, the fast path skips the lock. The second null check
        // under the lock stops two racing threads from each building an instance.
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
        // Room throws here when called on the main thread, because the delete, checkpoint and
        // VACUUM all block on disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs inside Room's transaction, so the wipe either fully commits or rolls
            // back.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `kv_storage`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside a transaction. If the caller still holds an outer transaction,
            // the compaction is skipped and the rows stay deleted.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no views. Only writes to
        // kv_storage notify observers.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "kv_storage");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration dbConfig) {
        // Version 1 is the schema version. The two hash strings passed after the delegate are
        // compared with room_master_table when an existing file is opened.
        RoomOpenHelper openHelper = new RoomOpenHelper(dbConfig, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // key is the primary key, so a second row with the same key conflicts instead of
                // being added. Neither column accepts NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `kv_storage` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the identity hash, which must equal the first hash handed to
                // RoomOpenHelper below.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a5e7240daf703512ac58387fb7ea0331')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `kv_storage`");
                // Called when the database is rebuilt destructively. Callbacks are told only after
                // the table is dropped.
                List list = KVStorageDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        KVStorageDataBase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List list = KVStorageDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        KVStorageDataBase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The connection must be saved and the tracker initialised before the user onOpen
                // callbacks, since those may query or observe tables straight away.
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
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap hashMap = new HashMap(2);
                // Arguments are name, type, notNull and primary-key position, where 1 marks the
                // first key column and 0 marks a non-key column. value is therefore NOT NULL but
                // outside the key.
                hashMap.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                hashMap.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1)); HashSet foreignKeys = new HashSet(0);
                TableInfo tableInfo = new TableInfo("kv_storage", hashMap, foreignKeys, new HashSet(0));
                TableInfo read = TableInfo.read(db, "kv_storage");
                // Any difference from the table actually on disk returns a failed result that
                // carries both descriptions, and Room then refuses to open the database.
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "kv_storage(mobi.renvitec.module.base.db.KVStorageModel).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a5e7240daf703512ac58387fb7ea0331", "b38d10ef0a9c31dd85cbb7bdd8547f23");
        // Names the file after dbConfig and routes lifecycle events to openHelper. The factory
        // from dbConfig then builds the real SQLite helper.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(dbConfig.context);
        builder.name(dbConfig.name);
        builder.callback(openHelper);
        SupportSQLiteOpenHelper.Configuration configuration = builder.build();
        return dbConfig.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are declared, so an empty list is returned.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // The DAO needs no type converters, so it maps to an empty list.
        hashMap.put(KeyValueDao.class, Collections.emptyList());
        return hashMap;
    }
}
