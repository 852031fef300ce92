/*
 * Supplies the app's main Room database, with five tables at schema version 9. It hands out four
 * lazily created DAO objects and validates the on-disk schema table by table. Each getter uses the
 * same double-checked locking on this instance, so every caller shares one implementation per DAO
 * type. createOpenHelper wires a delegate that creates, drops and validates content, read_history,
 * file_upload, contribution_ignore_check and contribution_error_correction. The delegate's onOpen
 * saves the connection and initialises the invalidation tracker before user callbacks run.
 * clearAllTables, createAllTables, dropAllTables and the tracker all list the same five tables, so
 * adding a table means updating all four places.
 */
package mobi.renvitec.module.base.db.room;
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

import app.contribution.db.ErrorCorrectionDao;
import app.contribution.db.IgnoreCheckDao;
import app.contribution.db.ItemRepository;
import app.contribution.db.RecordStore;
import app.data.ContentDaoImpl;
import app.data.ReadHistoryDaoImpl;
import app.data.TaskDao;
import app.data.TaskQuery;

public final class MTDataBase_Impl extends MTDataBase {

    /**
     * Each cached DAO is volatile so that the unlocked first read in its getter never sees a
     * half-built object. All four share this instance's monitor.
     */
    public volatile TaskDao taskDao;

    public volatile TaskQuery taskQuery;
    public volatile RecordStore recordStore;

    public volatile ItemRepository itemRepository;

    @Override
    public TaskDao getContentDao() {
        TaskDao taskDao;
        // Fast path without locking once the DAO exists. The second check inside synchronized
        // ensures only one ContentDaoImpl is ever assigned.
        if (this.taskDao != null) {
            return this.taskDao;
        }
        synchronized (this) {
            if (this.taskDao == null) {
                this.taskDao = new ContentDaoImpl(this);
            }
            taskDao = this.taskDao;
        }
        return taskDao;
    }

    @Override
    public RecordStore getEpisodeDao() {
        RecordStore recordStore;
        // Same pattern as above. The RecordStore returned is an ErrorCorrectionDao built on this
        // database.
        if (this.recordStore != null) {
            return this.recordStore;
        }
        synchronized (this) {
            if (this.recordStore == null) {
                this.recordStore = new ErrorCorrectionDao(this);
            }
            recordStore = this.recordStore;
        }
        return recordStore;
    }

    @Override
    public ItemRepository getContributionDao() {
        ItemRepository itemRepository;
        // Same pattern as above. This getter yields an IgnoreCheckDao typed as ItemRepository.
        if (this.itemRepository != null) {
            return this.itemRepository;
        }
        synchronized (this) {
            if (this.itemRepository == null) {
                this.itemRepository = new IgnoreCheckDao(this);
            }
            itemRepository = this.itemRepository;
        }
        return itemRepository;
    }

    @Override
    public void clearAllTables() {
        // Room rejects this call on the main thread, because five deletes plus compaction block on
        // disk.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // All five deletes share one transaction, so a failure part way through leaves every
            // table unchanged. No foreign keys are declared, so the delete order does not matter.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `content`");
            writableDatabase.execSQL("DELETE FROM `read_history`");
            writableDatabase.execSQL("DELETE FROM `file_upload`");
            writableDatabase.execSQL("DELETE FROM `contribution_ignore_check`");
            writableDatabase.execSQL("DELETE FROM `contribution_error_correction`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM is illegal inside a transaction. When the caller still holds an outer one,
            // the rows are gone but the file is not compacted.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views. The five names are the tables whose
        // writes trigger observer refreshes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "content", "read_history", "file_upload", "contribution_ignore_check", "contribution_error_correction");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration dbConfig) {
        // 9 is the schema version. The first hash after the delegate must match room_master_table.
        // The second is the legacy hash Room accepts for older files.
        RoomOpenHelper openHelper = new RoomOpenHelper(dbConfig, new RoomOpenHelper.Delegate(9) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // contentId alone is the key. Because of that, inserting an existing content id
                // conflicts instead of adding a duplicate row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `content` (`contentId` INTEGER NOT NULL, `title` TEXT, `type` INTEGER NOT NULL, `imageUrl` TEXT, `openEpisodesCount` INTEGER NOT NULL, `authorName` TEXT, `isUpdate` INTEGER NOT NULL, `isEnd` INTEGER NOT NULL, PRIMARY KEY(`contentId`))");
                // Keyed by contentId, so each content item has at most one history row. Every
                // numeric column is NOT NULL, while readWeightStr, episodeTitle and
                // contentLanguage may be NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `read_history` (`contentId` INTEGER NOT NULL, `contentType` INTEGER NOT NULL, `episodeId` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `maxEpisodeId` INTEGER NOT NULL, `maxWeight` INTEGER NOT NULL, `readPercentage` INTEGER NOT NULL, `readEpisodeCount` INTEGER NOT NULL, `update_at` INTEGER NOT NULL, `firstReadTime` INTEGER NOT NULL, `last_read_time` INTEGER NOT NULL, `readWeightStr` TEXT, `episodeTitle` TEXT, `status` INTEGER NOT NULL, `openCount` INTEGER NOT NULL, `position` INTEGER NOT NULL, `contentDub` INTEGER NOT NULL, `readCount` INTEGER NOT NULL, `totalCount` INTEGER NOT NULL, `isReadLatestEpisode` INTEGER NOT NULL, `isFee` INTEGER NOT NULL, `contentSource` INTEGER NOT NULL, `contentLanguage` TEXT, `nextEpisodeId` INTEGER NOT NULL, `updateEpisodeCount` INTEGER NOT NULL, PRIMARY KEY(`contentId`))");
                // The two ascending single-column indexes speed ordering and range scans on
                // update_at and last_read_time. onValidateSchema expects both, with the same
                // names.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_read_history_update_at` ON `read_history` (`update_at`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_read_history_last_read_time` ON `read_history` (`last_read_time`)");
                // filePath is the primary key and NOT NULL. key, taskId and domainName may be
                // NULL, and one row exists per file path.
                db.execSQL("CREATE TABLE IF NOT EXISTS `file_upload` (`key` TEXT, `taskId` TEXT, `filePath` TEXT NOT NULL, `domainName` TEXT, `fileLength` INTEGER NOT NULL, PRIMARY KEY(`filePath`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `contribution_ignore_check` (`contentId` INTEGER NOT NULL, `type` TEXT, `ignoreCheckWords` TEXT, PRIMARY KEY(`contentId`))");
                // Keyed by episodeId, not contentId. One content id can therefore own several
                // rows, one per episode.
                db.execSQL("CREATE TABLE IF NOT EXISTS `contribution_error_correction` (`episodeId` INTEGER NOT NULL, `contentId` INTEGER NOT NULL, `matches` TEXT, PRIMARY KEY(`episodeId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 records this schema's identity hash. It is checked against the hash given
                // to RoomOpenHelper when the file is reopened.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bb8d7d00281cb8ab2210234836833a35')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Used on destructive rebuilds. All five tables are dropped before any callback's
                // onDestructiveMigration runs, so the callbacks see an empty schema.
                db.execSQL("DROP TABLE IF EXISTS `content`");
                db.execSQL("DROP TABLE IF EXISTS `read_history`");
                db.execSQL("DROP TABLE IF EXISTS `file_upload`");
                db.execSQL("DROP TABLE IF EXISTS `contribution_ignore_check`");
                db.execSQL("DROP TABLE IF EXISTS `contribution_error_correction`");
                List list = MTDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        MTDataBase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List list = MTDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        MTDataBase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The connection has to be stored and the tracker started before user onOpen
                // callbacks, which may immediately read or observe tables.
                MTDataBase_Impl.this.mDatabase = db;
                MTDataBase_Impl.this.internalInitInvalidationTracker(db);
                List list = MTDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        MTDataBase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Clears any full-text-search sync triggers before migrating, so that a migration
                // does not have to handle them.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Builds the expected content schema. The primary-key position is 1 for contentId
                // and 0 elsewhere. The third argument is notNull, which is false only for the TEXT
                // columns.
                HashMap hashMap = new HashMap(8);
                hashMap.put("contentId", new TableInfo.Column("contentId", "INTEGER", true, 1, null, 1));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                hashMap.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                hashMap.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
                hashMap.put("openEpisodesCount", new TableInfo.Column("openEpisodesCount", "INTEGER", true, 0, null, 1));
                hashMap.put("authorName", new TableInfo.Column("authorName", "TEXT", false, 0, null, 1));
                hashMap.put("isUpdate", new TableInfo.Column("isUpdate", "INTEGER", true, 0, null, 1));
                hashMap.put("isEnd", new TableInfo.Column("isEnd", "INTEGER", true, 0, null, 1)); HashSet foreignKeys = new HashSet(0);
                TableInfo tableInfo = new TableInfo("content", hashMap, foreignKeys, new HashSet(0));
                TableInfo read = TableInfo.read(db, "content");
                // Tables are checked in order, and the first mismatch returns at once. For
                // example, a drifted read_history is reported even when later tables also differ.
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "content(mobi.renvitec.module.base.db.ContentModel).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                HashMap hashMap2 = new HashMap(25);
                hashMap2.put("contentId", new TableInfo.Column("contentId", "INTEGER", true, 1, null, 1));
                hashMap2.put("contentType", new TableInfo.Column("contentType", "INTEGER", true, 0, null, 1));
                hashMap2.put("episodeId", new TableInfo.Column("episodeId", "INTEGER", true, 0, null, 1));
                hashMap2.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0, null, 1));
                hashMap2.put("maxEpisodeId", new TableInfo.Column("maxEpisodeId", "INTEGER", true, 0, null, 1));
                hashMap2.put("maxWeight", new TableInfo.Column("maxWeight", "INTEGER", true, 0, null, 1));
                hashMap2.put("readPercentage", new TableInfo.Column("readPercentage", "INTEGER", true, 0, null, 1));
                hashMap2.put("readEpisodeCount", new TableInfo.Column("readEpisodeCount", "INTEGER", true, 0, null, 1));
                hashMap2.put("update_at", new TableInfo.Column("update_at", "INTEGER", true, 0, null, 1));
                hashMap2.put("firstReadTime", new TableInfo.Column("firstReadTime", "INTEGER", true, 0, null, 1));
                hashMap2.put("last_read_time", new TableInfo.Column("last_read_time", "INTEGER", true, 0, null, 1));
                hashMap2.put("readWeightStr", new TableInfo.Column("readWeightStr", "TEXT", false, 0, null, 1));
                hashMap2.put("episodeTitle", new TableInfo.Column("episodeTitle", "TEXT", false, 0, null, 1));
                hashMap2.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                hashMap2.put("openCount", new TableInfo.Column("openCount", "INTEGER", true, 0, null, 1));
                hashMap2.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
                hashMap2.put("contentDub", new TableInfo.Column("contentDub", "INTEGER", true, 0, null, 1));
                hashMap2.put("readCount", new TableInfo.Column("readCount", "INTEGER", true, 0, null, 1));
                hashMap2.put("totalCount", new TableInfo.Column("totalCount", "INTEGER", true, 0, null, 1));
                hashMap2.put("isReadLatestEpisode", new TableInfo.Column("isReadLatestEpisode", "INTEGER", true, 0, null, 1));
                hashMap2.put("isFee", new TableInfo.Column("isFee", "INTEGER", true, 0, null, 1));
                hashMap2.put("contentSource", new TableInfo.Column("contentSource", "INTEGER", true, 0, null, 1));
                hashMap2.put("contentLanguage", new TableInfo.Column("contentLanguage", "TEXT", false, 0, null, 1));
                hashMap2.put("nextEpisodeId", new TableInfo.Column("nextEpisodeId", "INTEGER", true, 0, null, 1));
                hashMap2.put("updateEpisodeCount", new TableInfo.Column("updateEpisodeCount", "INTEGER", true, 0, null, 1)); HashSet foreignKeys2 = new HashSet(0);
                // Holds the expected indexes: non-unique, one column each, ascending. A missing or
                // renamed index on disk fails validation just as a column change would.
                HashSet hashSet = new HashSet(2);
                hashSet.add(new TableInfo.Index("index_read_history_update_at", false, Arrays.asList("update_at"), Arrays.asList("ASC")));
                hashSet.add(new TableInfo.Index("index_read_history_last_read_time", false, Arrays.asList("last_read_time"), Arrays.asList("ASC")));
                TableInfo tableInfo2 = new TableInfo("read_history", hashMap2, foreignKeys2, hashSet);
                TableInfo read2 = TableInfo.read(db, "read_history");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, "read_history(mobi.renvitec.module.base.db.ReadHistoryModel).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                HashMap hashMap3 = new HashMap(5);
                hashMap3.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, 1));
                hashMap3.put("taskId", new TableInfo.Column("taskId", "TEXT", false, 0, null, 1));
                // filePath is the only column with key position 1, matching the PRIMARY KEY in
                // createAllTables. fileLength is the only other NOT NULL column.
                hashMap3.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 1, null, 1));
                hashMap3.put("domainName", new TableInfo.Column("domainName", "TEXT", false, 0, null, 1));
                hashMap3.put("fileLength", new TableInfo.Column("fileLength", "INTEGER", true, 0, null, 1)); HashSet foreignKeys3 = new HashSet(0);
                TableInfo tableInfo3 = new TableInfo("file_upload", hashMap3, foreignKeys3, new HashSet(0));
                TableInfo read3 = TableInfo.read(db, "file_upload");
                if (!tableInfo3.equals(read3)) {
                    return new RoomOpenHelper.ValidationResult(false, "file_upload(mobi.renvitec.module.base.models.FileUploadModel).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
                }
                HashMap hashMap4 = new HashMap(3);
                hashMap4.put("contentId", new TableInfo.Column("contentId", "INTEGER", true, 1, null, 1));
                hashMap4.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                hashMap4.put("ignoreCheckWords", new TableInfo.Column("ignoreCheckWords", "TEXT", false, 0, null, 1)); HashSet foreignKeys4 = new HashSet(0);
                TableInfo tableInfo4 = new TableInfo("contribution_ignore_check", hashMap4, foreignKeys4, new HashSet(0));
                TableInfo read4 = TableInfo.read(db, "contribution_ignore_check");
                if (!tableInfo4.equals(read4)) {
                    return new RoomOpenHelper.ValidationResult(false, "contribution_ignore_check(mobi.renvitec.module.base.models.ContributionIgnoreCheckData).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read4);
                }
                HashMap hashMap5 = new HashMap(3);
                // Key position 1 on episodeId matches the table's primary key. contentId is NOT
                // NULL but is not part of the key.
                hashMap5.put("episodeId", new TableInfo.Column("episodeId", "INTEGER", true, 1, null, 1));
                hashMap5.put("contentId", new TableInfo.Column("contentId", "INTEGER", true, 0, null, 1));
                hashMap5.put("matches", new TableInfo.Column("matches", "TEXT", false, 0, null, 1)); HashSet foreignKeys5 = new HashSet(0);
                TableInfo tableInfo5 = new TableInfo("contribution_error_correction", hashMap5, foreignKeys5, new HashSet(0));
                TableInfo read5 = TableInfo.read(db, "contribution_error_correction");
                if (!tableInfo5.equals(read5)) {
                    return new RoomOpenHelper.ValidationResult(false, "contribution_error_correction(mobi.renvitec.module.base.models.ContributionErrorCorrectionData).\n Expected:\n" + tableInfo5 + "\n Found:\n" + read5);
                }
                // Reached only when all five tables match exactly, which lets Room finish opening
                // the database.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "bb8d7d00281cb8ab2210234836833a35", "bbc3b1fa542019d98932c510ebc7cc8e");
        // Names the database file from dbConfig and attaches openHelper as the lifecycle callback.
        // The factory in dbConfig then creates the underlying helper.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(dbConfig.context);
        builder.name(dbConfig.name);
        builder.callback(openHelper);
        SupportSQLiteOpenHelper.Configuration configuration = builder.build();
        return dbConfig.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public TaskQuery getHistoryDao() {
        TaskQuery taskQuery;
        // Same lazily created singleton pattern as the other getters. It returns a
        // ReadHistoryDaoImpl typed as TaskQuery.
        if (this.taskQuery != null) {
            return this.taskQuery;
        }
        synchronized (this) {
            if (this.taskQuery == null) {
                this.taskQuery = new ReadHistoryDaoImpl(this);
            }
            taskQuery = this.taskQuery;
        }
        return taskQuery;
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are declared, so an empty list is returned. Version upgrades are not
        // handled by this method.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Lists five classes, each mapped to an empty list, meaning none of them needs a type
        // converter.
        HashMap hashMap = new HashMap();
        hashMap.put(TaskQuery.class, Collections.emptyList());
        hashMap.put(TaskDao.class, Collections.emptyList());
        hashMap.put(ErrorCorrectionDao.class, Collections.emptyList());
        hashMap.put(ItemRepository.class, Collections.emptyList());
        hashMap.put(RecordStore.class, Collections.emptyList());
        return hashMap;
    }
}
