/*
 * Room database implementation at schema version 1 for three cache tables: content_detail,
 * content_episode and image_preload. Each DAO getter creates its DAO once, with double-checked
 * locking on this instance, and returns the shared copy afterwards. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops, validates and opens the schema and forwards
 * lifecycle events to registered callbacks. The invalidation tracker watches the same three
 * tables, and clearAllTables empties all three in one transaction before compacting the file.
 */
package mobi.renvitec.module.basereader.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cache2.DetailDao;
import app.cache2.ContentDetailDao;
import app.cache2.EpisodeDao;
import app.cache2.ContentEpisodeDao;
import app.cache2.PreloadDao;
import app.cache2.ImagePreloadDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ContentDB_Impl extends ContentDB {
    /**
     * Each DAO field stays null until its getter first runs; volatile lets the unlocked fast path
     * see a fully constructed DAO published by another thread.
     */
    public volatile DetailDao detailDao;
    public volatile EpisodeDao episodeDao;
    public volatile PreloadDao preloadDao;

    /**
     * Returns the cached DAO without locking when it is set. Otherwise it rechecks under the lock,
     * so two threads racing here create only one ContentDetailDao and both receive it.
     */
    @Override
    public DetailDao getContentDao() {
        if (this.detailDao != null) {
            return this.detailDao;
        }
        synchronized (this) {
            if (this.detailDao == null) {
                this.detailDao = new ContentDetailDao(this);
            }
            return this.detailDao;
        }
    }

    /**
     * Uses the same double-checked pattern and the same lock (this) as the other getters, so
     * creating one DAO briefly blocks creation of the others.
     */
    @Override
    public EpisodeDao getEpisodeDao() {
        if (this.episodeDao != null) {
            return this.episodeDao;
        }
        synchronized (this) {
            if (this.episodeDao == null) {
                this.episodeDao = new ContentEpisodeDao(this);
            }
            return this.episodeDao;
        }
    }

    @Override
    public PreloadDao getHistoryDao() {
        if (this.preloadDao != null) {
            return this.preloadDao;
        }
        synchronized (this) {
            if (this.preloadDao == null) {
                this.preloadDao = new ImagePreloadDao(this);
            }
            return this.preloadDao;
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps declare no shadow tables and no views. The listed names are the
        // tables observers can watch, and they match those created in createAllTables.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "content_detail", "content_episode", "image_preload");
    }

    @Override
    public void clearAllTables() {
        // Unless main-thread queries are allowed, this throws when called on the main thread,
        // because the deletes and VACUUM below block on disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes share one transaction, so a failure partway through leaves all
            // three tables as they were.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `content_detail`");
            writableDatabase.execSQL("DELETE FROM `content_episode`");
            writableDatabase.execSQL("DELETE FROM `image_preload`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a delete throws: endTransaction commits only if
            // setTransactionSuccessful was reached, and otherwise rolls back.
            super.endTransaction();
            // A full WAL checkpoint moves the deletions into the main database file before VACUUM;
            // the returned cursor is closed at once.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so this step is skipped if the connection
            // is still in one, for example when clearAllTables runs within an outer transaction.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Delegate(1) sets schema version 1. The two trailing hashes are the identity hash and the
        // legacy hash that RoomOpenHelper compares with room_master_table on open, so the first
        // must equal the value inserted in createAllTables.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase supportDatabase) {
                // Each table has a single TEXT primary key and only NOT NULL columns; IF NOT
                // EXISTS keeps a rerun from failing on tables already present.
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `content_detail` (`key` TEXT NOT NULL, `language` TEXT NOT NULL, `contentId` INTEGER NOT NULL, `data` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`key`))");
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `content_episode` (`key` TEXT NOT NULL, `language` TEXT NOT NULL, `contentId` INTEGER NOT NULL, `episodeId` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `data` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `preload` INTEGER NOT NULL, PRIMARY KEY(`key`))");
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `image_preload` (`url` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `reported` INTEGER NOT NULL, PRIMARY KEY(`url`))");
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps exactly one master row, with id 42, so a stale identity
                // hash is overwritten rather than duplicated.
                supportDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4b6e67f191f54f91765148bc212afc2d')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportDatabase) {
                // Drops the same three tables createAllTables makes, then notifies each registered
                // callback of the destructive migration; mCallbacks is null-checked before
                // iterating.
                supportDatabase.execSQL("DROP TABLE IF EXISTS `content_detail`");
                supportDatabase.execSQL("DROP TABLE IF EXISTS `content_episode`");
                supportDatabase.execSQL("DROP TABLE IF EXISTS `image_preload`");
                if (ContentDB_Impl.this.mCallbacks != null) {
                    int size = ContentDB_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ContentDB_Impl.this.mCallbacks.get(i).onDestructiveMigration(supportDatabase);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportDatabase) {
                // Forwards the first-creation event to each callback in list order, and does
                // nothing when mCallbacks is null.
                if (ContentDB_Impl.this.mCallbacks != null) {
                    int size = ContentDB_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ContentDB_Impl.this.mCallbacks.get(i).onCreate(supportDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportDatabase) {
                // The database reference and invalidation tracker are set up before callbacks run,
                // so each callback's onOpen sees an opened database with the tracker in place.
                ContentDB_Impl.this.mDatabase = supportDatabase;
                ContentDB_Impl.this.internalInitInvalidationTracker(supportDatabase);
                if (ContentDB_Impl.this.mCallbacks != null) {
                    int size = ContentDB_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ContentDB_Impl.this.mCallbacks.get(i).onOpen(supportDatabase);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportDatabase) {
                DBUtil.dropFtsSyncTriggers(supportDatabase);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportDatabase) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportDatabase) {
                // Builds the expected columns for each table and compares them with what
                // TableInfo.read finds on disk. The first table that differs fails the open with
                // both descriptions in the message, and later tables are not checked.
                HashMap hashMap = new HashMap(5);
                // Column arguments are name, SQL type, NOT NULL, primary key position and default;
                // key has position 1 as the only primary key column, and every other column has 0.
                hashMap.put("key", new TableInfo.Column("key", "TEXT", true, 1, (String) null, 1));
                hashMap.put("language", new TableInfo.Column("language", "TEXT", true, 0, (String) null, 1));
                hashMap.put("contentId", new TableInfo.Column("contentId", "INTEGER", true, 0, (String) null, 1));
                hashMap.put("data", new TableInfo.Column("data", "TEXT", true, 0, (String) null, 1));
                hashMap.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, (String) null, 1));
                // The empty sets mean no foreign keys and no indices are expected for this table.
                TableInfo tableInfo = new TableInfo("content_detail", hashMap, new HashSet(0), new HashSet(0));
                TableInfo existingTableInfo = TableInfo.read(supportDatabase, "content_detail");
                if (!tableInfo.equals(existingTableInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "content_detail(mobi.renvitec.module.basereader.db.DbContentDetailModel).\n Expected:\n" + tableInfo + "\n" + " Found:\n" + existingTableInfo);
                }
                HashMap hashMap2 = new HashMap(8);
                hashMap2.put("key", new TableInfo.Column("key", "TEXT", true, 1, (String) null, 1));
                hashMap2.put("language", new TableInfo.Column("language", "TEXT", true, 0, (String) null, 1));
                hashMap2.put("contentId", new TableInfo.Column("contentId", "INTEGER", true, 0, (String) null, 1));
                hashMap2.put("episodeId", new TableInfo.Column("episodeId", "INTEGER", true, 0, (String) null, 1));
                hashMap2.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0, (String) null, 1));
                hashMap2.put("data", new TableInfo.Column("data", "TEXT", true, 0, (String) null, 1));
                hashMap2.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, (String) null, 1));
                hashMap2.put("preload", new TableInfo.Column("preload", "INTEGER", true, 0, (String) null, 1));
                TableInfo tableInfo2 = new TableInfo("content_episode", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo existingTableInfo2 = TableInfo.read(supportDatabase, "content_episode");
                if (!tableInfo2.equals(existingTableInfo2)) {
                    return new RoomOpenHelper.ValidationResult(false, "content_episode(mobi.renvitec.module.basereader.db.DbContentEpisodeModel).\n Expected:\n" + tableInfo2 + "\n" + " Found:\n" + existingTableInfo2);
                }
                HashMap hashMap3 = new HashMap(3);
                hashMap3.put("url", new TableInfo.Column("url", "TEXT", true, 1, (String) null, 1));
                hashMap3.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, (String) null, 1));
                hashMap3.put("reported", new TableInfo.Column("reported", "INTEGER", true, 0, (String) null, 1));
                TableInfo tableInfo3 = new TableInfo("image_preload", hashMap3, new HashSet(0), new HashSet(0));
                TableInfo existingTableInfo3 = TableInfo.read(supportDatabase, "image_preload");
                if (!tableInfo3.equals(existingTableInfo3)) {
                    return new RoomOpenHelper.ValidationResult(false, "image_preload(mobi.renvitec.module.basereader.db.DbImagePreloadModel).\n Expected:\n" + tableInfo3 + "\n" + " Found:\n" + existingTableInfo3);
                }
                // Reached only when all three tables match their expected layout.
                return new RoomOpenHelper.ValidationResult(true, (String) null);
            }
        }, "4b6e67f191f54f91765148bc212afc2d", "55fe6aa3bfa5421e3206ca4d265225cf")).build());
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // Returns an empty list because no automatic migrations are declared; the spec map passed
        // in is not read.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No AutoMigrationSpec classes are required, matching the empty migration list.
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO maps to an empty list, meaning none of them needs a type converter.
        HashMap hashMap = new HashMap();
        hashMap.put(DetailDao.class, Collections.emptyList());
        hashMap.put(EpisodeDao.class, Collections.emptyList());
        hashMap.put(PreloadDao.class, Collections.emptyList());
        return hashMap;
    }
}
