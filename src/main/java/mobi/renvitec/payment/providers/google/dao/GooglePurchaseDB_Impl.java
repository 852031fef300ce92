/*
 * Room database implementation over two SQLite tables, gp_purchase and gp_purchase_detail. Each of
 * the two DAO getters builds its DAO lazily on first call and shares it afterwards.
 * createOpenHelper wires a RoomOpenHelper delegate that creates the tables, checks the stored
 * schema against the expected column lists, and forwards create, open and destructive-migration
 * events to registered callbacks. Room opens the database through the helper it returns.
 * clearAllTables empties both tables in one transaction and then compacts the file.
 */
package mobi.renvitec.payment.providers.google.dao;


import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import app.purchase.GpPurchaseDao_Impl;
import app.purchase.GpPurchaseDetailDao_Impl;
import app.purchase.PurchaseDao;
import app.purchase.PurchaseDetailDao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class GooglePurchaseDB_Impl extends GooglePurchaseDB {
    /**
     * Volatile so that the unlocked first read in each getter sees either null or a fully built
     * DAO. The field named purchaseDao holds the PurchaseDetailDao, and purchaseDetailDao holds
     * the PurchaseDao.
     */
    public volatile PurchaseDetailDao purchaseDao;
    public volatile PurchaseDao purchaseDetailDao;

    /**
     * Double-checked lazy creation: the common path returns the cached DAO without locking. Only
     * when it is null does the method lock this database, re-read the field and build
     * GpPurchaseDetailDao_Impl, so two threads racing on the first call still share one instance.
     */
    @Override
    public PurchaseDetailDao getPurchaseDao() {
        PurchaseDetailDao purchaseDetailDao;
        if (this.purchaseDao != null) {
            return this.purchaseDao;
        }
        synchronized (this) {
            // Re-read under the lock, because another thread may have built the DAO between the
            // null check above and acquiring the monitor.
            purchaseDetailDao = this.purchaseDao;
            if (purchaseDetailDao == null) {
                GpPurchaseDetailDao_Impl gpPurchaseDetailDao_Impl = new GpPurchaseDetailDao_Impl(this);
                this.purchaseDao = gpPurchaseDetailDao_Impl;
                purchaseDetailDao = gpPurchaseDetailDao_Impl;
            }
        }
        return purchaseDetailDao;
    }

    /**
     * Same double-checked pattern as getPurchaseDao(), caching a GpPurchaseDao_Impl in the
     * purchaseDetailDao field.
     */
    @Override
    public PurchaseDao getOrderDao() {
        PurchaseDao purchaseDao;
        if (this.purchaseDetailDao != null) {
            return this.purchaseDetailDao;
        }
        synchronized (this) {
            purchaseDao = this.purchaseDetailDao;
            if (purchaseDao == null) {
                GpPurchaseDao_Impl gpPurchaseDao_Impl = new GpPurchaseDao_Impl(this);
                this.purchaseDetailDao = gpPurchaseDao_Impl;
                purchaseDao = gpPurchaseDao_Impl;
            }
        }
        return purchaseDao;
    }

    /**
     * Deletes every row of both tables inside one transaction, so a failure part way leaves both
     * tables as they were. assertNotMainThread rejects calls on the main thread unless the
     * database builder allowed main-thread queries.
     */
    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            writableDatabase.execSQL("DELETE FROM `gp_purchase`");
            writableDatabase.execSQL("DELETE FROM `gp_purchase_detail`");
            setTransactionSuccessful();
        } finally {
            // endTransaction runs even if a DELETE throws, committing or rolling back. The FULL
            // WAL checkpoint then writes the deletions back into the main database file. VACUUM,
            // which SQLite refuses inside a transaction, runs only when no outer transaction is
            // still open.
            endTransaction();
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views are tracked; observers are notified when either named
        // table changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "gp_purchase", "gp_purchase_detail");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        final RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Called before migrations run; drops any Room FTS sync triggers so they can be
                // recreated once the schema has changed.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // token is the primary key of gp_purchase, so each purchase token has at most one
                // row. The NOT NULL columns here must match the notNull flags checked in
                // onValidateSchema.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `gp_purchase` (`token` TEXT NOT NULL, `data` TEXT NOT NULL, `signature` TEXT, `productId` TEXT, `orderId` TEXT, `state` INTEGER NOT NULL, `createTimestamp` INTEGER NOT NULL, `updateTimestamp` INTEGER NOT NULL, `price` REAL NOT NULL, `currency` TEXT NOT NULL, `productListId` TEXT, `inAppType` INTEGER NOT NULL, PRIMARY KEY(`token`))");
                // recordId is an auto-incremented key, so one token or order can have many detail
                // rows.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `gp_purchase_detail` (`productId` TEXT, `state` INTEGER NOT NULL, `recordId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `token` TEXT, `orderId` TEXT, `timestamp` INTEGER NOT NULL, `errorCode` INTEGER NOT NULL, `errorMsg` TEXT)");
                // Row 42 of room_master_table stores the schema identity hash. On later opens
                // RoomOpenHelper compares it with the expected hash to detect a schema that
                // changed without a migration.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '998a07ba7d0aebe73ff299013973c15b')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `gp_purchase`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `gp_purchase_detail`");
                // Runs on destructive migration: the tables are dropped first, then every
                // registered callback gets onDestructiveMigration. mCallbacks is null when none
                // were registered, hence the guard.
                List list = GooglePurchaseDB_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        GooglePurchaseDB_Impl.this.mCallbacks.get(i).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Runs only when the database file is first created, after createAllTables, so
                // callbacks see the new tables.
                List list = GooglePurchaseDB_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        GooglePurchaseDB_Impl.this.mCallbacks.get(i).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The opened database is stored and the invalidation tracker set up before
                // callbacks run, so callback code can already use the database and its observers.
                GooglePurchaseDB_Impl.this.mDatabase =
                        supportSQLiteDatabase;
                GooglePurchaseDB_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                List list = GooglePurchaseDB_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        GooglePurchaseDB_Impl.this.mCallbacks.get(i).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Expected gp_purchase columns, mirroring the CREATE statement. The arguments are
                // name, affinity, notNull, primary-key position (1 only for token), default value
                // and how the column was created.
                HashMap hashMap = new HashMap(12);
                hashMap.put("token", new TableInfo.Column("token", "TEXT", true, 1, null, 1));
                hashMap.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
                hashMap.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, 1));
                hashMap.put("productId", new TableInfo.Column("productId", "TEXT", false, 0, null, 1));
                hashMap.put("orderId", new TableInfo.Column("orderId", "TEXT", false, 0, null, 1));
                hashMap.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
                hashMap.put("createTimestamp", new TableInfo.Column("createTimestamp", "INTEGER", true, 0, null, 1));
                hashMap.put("updateTimestamp", new TableInfo.Column("updateTimestamp", "INTEGER", true, 0, null, 1));
                hashMap.put("price", new TableInfo.Column("price", "REAL", true, 0, null, 1));
                hashMap.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, 1));
                hashMap.put("productListId", new TableInfo.Column("productListId", "TEXT", false, 0, null, 1));
                hashMap.put("inAppType", new TableInfo.Column("inAppType", "INTEGER", true, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                // Neither table has foreign keys or indices. The expected table is compared with
                // what TableInfo.read finds on disk. Any difference returns a failing result whose
                // message lists both, and RoomOpenHelper then aborts the open with that message.
                TableInfo tableInfo = new TableInfo("gp_purchase", hashMap, hashSet, new HashSet(0));
                TableInfo existing = TableInfo.read(supportSQLiteDatabase, "gp_purchase");
                if (!tableInfo.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "gp_purchase(mobi.renvitec.payment.providers.google.dao.GooglePurchaseModel).\n Expected:\n" + tableInfo + "\n Found:\n" + existing);
                }
                HashMap hashMap2 = new HashMap(8);
                hashMap2.put("productId", new TableInfo.Column("productId", "TEXT", false, 0, null, 1));
                hashMap2.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
                // recordId is primary-key position 1, matching its PRIMARY KEY AUTOINCREMENT
                // declaration.
                hashMap2.put("recordId", new TableInfo.Column("recordId", "INTEGER", true, 1, null, 1));
                hashMap2.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, 1));
                hashMap2.put("orderId", new TableInfo.Column("orderId", "TEXT", false, 0, null, 1));
                hashMap2.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                hashMap2.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", true, 0, null, 1));
                hashMap2.put("errorMsg", new TableInfo.Column("errorMsg", "TEXT", false, 0, null, 1));
                HashSet hashSet2 = new HashSet(0);
                TableInfo tableInfo2 = new TableInfo("gp_purchase_detail", hashMap2, hashSet2, new HashSet(0));
                TableInfo existingDetail = TableInfo.read(supportSQLiteDatabase, "gp_purchase_detail");
                if (!tableInfo2.equals(existingDetail)) {
                    return new RoomOpenHelper.ValidationResult(false, "gp_purchase_detail(mobi.renvitec.payment.providers.google.dao.GooglePurchaseDetailModel).\n Expected:\n" + tableInfo2 + "\n Found:\n" + existingDetail);
                }
                // Reached only when both tables match their expected shape.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "998a07ba7d0aebe73ff299013973c15b", "a57212e377f7705a019f09374d7a5283");
        // The framework-level configuration takes the context and file name from Room's
        // configuration, and uses RoomOpenHelper as its callback so the delegate above drives
        // create, upgrade and open.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context);
        builder.name(databaseConfiguration.name);
        builder.callback(roomOpenHelper);
        return databaseConfiguration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No auto migrations are declared, so the map of specs is ignored.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty: no auto-migration spec classes are needed.
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO maps to an empty list, meaning neither DAO needs a type converter.
        HashMap hashMap = new HashMap();

        hashMap.put(PurchaseDetailDao.class, Collections.emptyList());
        hashMap.put(PurchaseDao.class, Collections.emptyList());

        return hashMap;
    }
}
