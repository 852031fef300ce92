package mobi.renvitec.module.base.db.room;

import util.PathUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.contribution.db.ErrorCorrectionDao;
import app.contribution.db.ErrorCorrectionDao2;
import app.contribution.db.IgnoreCheckDao;
import app.contribution.db.ItemRepository;
import app.contribution.db.RecordStore;
import app.data.ContentDaoImpl;
import app.data.ReadHistoryDaoImpl;
import app.data.TaskDao;
import app.data.TaskQuery;
import app.dispatch.c0_2;
import app.dispatch.m_2;

/**
 * Database with five tables. Each DAO getter creates its implementation once and reuses it
 * afterwards.
 */
public final class MTDataBase_Impl extends MTDataBase {

    /**
     * volatile fields back the double-checked getters below, so an unlocked read never sees a
     * partly built DAO.
     */
    public volatile TaskDao taskDao;

    public volatile TaskQuery taskQuery;
    public volatile RecordStore recordStore;

    public volatile ItemRepository itemRepository;

    @Override
    public TaskDao getTaskDao() {
        TaskDao taskDao;
        // The unlocked check is the fast path; the check under the lock keeps two threads from
        // both creating a ContentDaoImpl.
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
    public RecordStore getRecordStore() {
        RecordStore recordStore;
        // Same double-checked pattern as getTaskDao.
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
    public ItemRepository getItemRepository() {
        ItemRepository itemRepository;
        // Same double-checked pattern as getTaskDao.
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
        super.assertNotMainThread();
        o0.b_2 writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // All five deletes share one transaction and are marked successful only if every one
            // completes.
            super.beginTransaction();
            writableDatabase.i("DELETE FROM `content`");
            writableDatabase.i("DELETE FROM `read_history`");
            writableDatabase.i("DELETE FROM `file_upload`");
            writableDatabase.i("DELETE FROM `contribution_ignore_check`");
            writableDatabase.i("DELETE FROM `contribution_error_correction`");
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
        // These five names must match the tables created in createAllTables and emptied in
        // clearAllTables; keep the three lists in step.
        return new m_2(this, new HashMap(0), new HashMap(0), "content", "read_history", "file_upload", "contribution_ignore_check", "contribution_error_correction");
    }

    @Override
    public o0.c_2 createOpenHelper(k0.d_2 dbConfig) {
        c0_2 openHelper = new c0_2(dbConfig, new c0_2.a_2(9) {
            @Override
            public void createAllTables(o0.b_2 db) {
                // IF NOT EXISTS lets these statements run against tables that already exist
                // without failing.
                db.i("CREATE TABLE IF NOT EXISTS `content` (`contentId` INTEGER NOT NULL, `title` TEXT, `type` INTEGER NOT NULL, `imageUrl` TEXT, `openEpisodesCount` INTEGER NOT NULL, `authorName` TEXT, `isUpdate` INTEGER NOT NULL, `isEnd` INTEGER NOT NULL, PRIMARY KEY(`contentId`))");
                // 25 columns. contentId is the key, so one row per content. Only readWeightStr,
                // episodeTitle and contentLanguage accept null.
                db.i("CREATE TABLE IF NOT EXISTS `read_history` (`contentId` INTEGER NOT NULL, `contentType` INTEGER NOT NULL, `episodeId` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `maxEpisodeId` INTEGER NOT NULL, `maxWeight` INTEGER NOT NULL, `readPercentage` INTEGER NOT NULL, `readEpisodeCount` INTEGER NOT NULL, `update_at` INTEGER NOT NULL, `firstReadTime` INTEGER NOT NULL, `last_read_time` INTEGER NOT NULL, `readWeightStr` TEXT, `episodeTitle` TEXT, `status` INTEGER NOT NULL, `openCount` INTEGER NOT NULL, `position` INTEGER NOT NULL, `contentDub` INTEGER NOT NULL, `readCount` INTEGER NOT NULL, `totalCount` INTEGER NOT NULL, `isReadLatestEpisode` INTEGER NOT NULL, `isFee` INTEGER NOT NULL, `contentSource` INTEGER NOT NULL, `contentLanguage` TEXT, `nextEpisodeId` INTEGER NOT NULL, `updateEpisodeCount` INTEGER NOT NULL, PRIMARY KEY(`contentId`))");
                // Both indexes are repeated in the expected index set in onValidateSchema; rename
                // or add one in both places.
                db.i("CREATE INDEX IF NOT EXISTS `index_read_history_update_at` ON `read_history` (`update_at`)");
                db.i("CREATE INDEX IF NOT EXISTS `index_read_history_last_read_time` ON `read_history` (`last_read_time`)");
                // filePath is the NOT NULL primary key; key, taskId and domainName may be null.
                db.i("CREATE TABLE IF NOT EXISTS `file_upload` (`key` TEXT, `taskId` TEXT, `filePath` TEXT NOT NULL, `domainName` TEXT, `fileLength` INTEGER NOT NULL, PRIMARY KEY(`filePath`))");
                db.i("CREATE TABLE IF NOT EXISTS `contribution_ignore_check` (`contentId` INTEGER NOT NULL, `type` TEXT, `ignoreCheckWords` TEXT, PRIMARY KEY(`contentId`))");
                db.i("CREATE TABLE IF NOT EXISTS `contribution_error_correction` (`episodeId` INTEGER NOT NULL, `contentId` INTEGER NOT NULL, `matches` TEXT, PRIMARY KEY(`episodeId`))");
                db.i("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Must equal the first string passed after the callback object below.
                db.i("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bb8d7d00281cb8ab2210234836833a35')");
            }

            @Override
            public void dropAllTables(o0.b_2 db) {
                db.i("DROP TABLE IF EXISTS `content`");
                db.i("DROP TABLE IF EXISTS `read_history`");
                db.i("DROP TABLE IF EXISTS `file_upload`");
                db.i("DROP TABLE IF EXISTS `contribution_ignore_check`");
                db.i("DROP TABLE IF EXISTS `contribution_error_correction`");
                // mCallbacks may be null, and then no callback is told about the drop.
                List list = MTDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        MTDataBase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(o0.b_2 db) {
                List list = MTDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        MTDataBase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(o0.b_2 db) {
                // mDatabase is assigned before tracker setup and callbacks so both see the opened
                // database.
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
            public void onPostMigrate(o0.b_2 db) {
            }

            @Override
            public void onPreMigrate(o0.b_2 db) {
                m0.a_2.a(db);
            }

            @Override
            public c0_2.b_2 onValidateSchema(o0.b_2 db) {
                // Capacity 8 matches content's eight columns: seven are put here and isEnd is
                // added in the next call.
                HashMap hashMap = new HashMap(8);
                hashMap.put("contentId", new m0.b_2.a_2("contentId", "INTEGER", true, 1, null, 1));
                hashMap.put("title", new m0.b_2.a_2("title", "TEXT", false, 0, null, 1));
                hashMap.put("type", new m0.b_2.a_2("type", "INTEGER", true, 0, null, 1));
                hashMap.put("imageUrl", new m0.b_2.a_2("imageUrl", "TEXT", false, 0, null, 1));
                hashMap.put("openEpisodesCount", new m0.b_2.a_2("openEpisodesCount", "INTEGER", true, 0, null, 1));
                hashMap.put("authorName", new m0.b_2.a_2("authorName", "TEXT", false, 0, null, 1));
                hashMap.put("isUpdate", new m0.b_2.a_2("isUpdate", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys = android.support.v4.media.b_2.m(hashMap, "isEnd", new m0.b_2.a_2("isEnd", "INTEGER", true, 0, null, 1), 0);
                m0.b_2 tableInfo = new m0.b_2("content", hashMap, foreignKeys, new HashSet(0));
                m0.b_2 read = m0.b_2.a(db, "content");
                // Validation returns at the first table that differs, so later tables are not
                // checked in that call.
                if (!tableInfo.equals(read)) {
                    return new c0_2.b_2(false, PathUtils.concat("content(mobi.renvitec.module.base.db.ContentModel).\n Expected:\n", tableInfo, "\n Found:\n", read));
                }
                // Capacity 25 matches read_history: 24 puts here plus updateEpisodeCount in the
                // next call.
                HashMap hashMap2 = new HashMap(25);
                hashMap2.put("contentId", new m0.b_2.a_2("contentId", "INTEGER", true, 1, null, 1));
                hashMap2.put("contentType", new m0.b_2.a_2("contentType", "INTEGER", true, 0, null, 1));
                hashMap2.put("episodeId", new m0.b_2.a_2("episodeId", "INTEGER", true, 0, null, 1));
                hashMap2.put("weight", new m0.b_2.a_2("weight", "INTEGER", true, 0, null, 1));
                hashMap2.put("maxEpisodeId", new m0.b_2.a_2("maxEpisodeId", "INTEGER", true, 0, null, 1));
                hashMap2.put("maxWeight", new m0.b_2.a_2("maxWeight", "INTEGER", true, 0, null, 1));
                hashMap2.put("readPercentage", new m0.b_2.a_2("readPercentage", "INTEGER", true, 0, null, 1));
                hashMap2.put("readEpisodeCount", new m0.b_2.a_2("readEpisodeCount", "INTEGER", true, 0, null, 1));
                hashMap2.put("update_at", new m0.b_2.a_2("update_at", "INTEGER", true, 0, null, 1));
                hashMap2.put("firstReadTime", new m0.b_2.a_2("firstReadTime", "INTEGER", true, 0, null, 1));
                hashMap2.put("last_read_time", new m0.b_2.a_2("last_read_time", "INTEGER", true, 0, null, 1));
                hashMap2.put("readWeightStr", new m0.b_2.a_2("readWeightStr", "TEXT", false, 0, null, 1));
                hashMap2.put("episodeTitle", new m0.b_2.a_2("episodeTitle", "TEXT", false, 0, null, 1));
                hashMap2.put("status", new m0.b_2.a_2("status", "INTEGER", true, 0, null, 1));
                hashMap2.put("openCount", new m0.b_2.a_2("openCount", "INTEGER", true, 0, null, 1));
                hashMap2.put("position", new m0.b_2.a_2("position", "INTEGER", true, 0, null, 1));
                hashMap2.put("contentDub", new m0.b_2.a_2("contentDub", "INTEGER", true, 0, null, 1));
                hashMap2.put("readCount", new m0.b_2.a_2("readCount", "INTEGER", true, 0, null, 1));
                hashMap2.put("totalCount", new m0.b_2.a_2("totalCount", "INTEGER", true, 0, null, 1));
                hashMap2.put("isReadLatestEpisode", new m0.b_2.a_2("isReadLatestEpisode", "INTEGER", true, 0, null, 1));
                hashMap2.put("isFee", new m0.b_2.a_2("isFee", "INTEGER", true, 0, null, 1));
                hashMap2.put("contentSource", new m0.b_2.a_2("contentSource", "INTEGER", true, 0, null, 1));
                hashMap2.put("contentLanguage", new m0.b_2.a_2("contentLanguage", "TEXT", false, 0, null, 1));
                hashMap2.put("nextEpisodeId", new m0.b_2.a_2("nextEpisodeId", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys2 = android.support.v4.media.b_2.m(hashMap2, "updateEpisodeCount", new m0.b_2.a_2("updateEpisodeCount", "INTEGER", true, 0, null, 1), 0);
                // Two entries, one per CREATE INDEX above. false because neither is UNIQUE; each
                // covers one column in "ASC" order.
                HashSet hashSet = new HashSet(2);
                hashSet.add(new m0.b_2.d_2("index_read_history_update_at", false, Arrays.asList("update_at"), Arrays.asList("ASC")));
                hashSet.add(new m0.b_2.d_2("index_read_history_last_read_time", false, Arrays.asList("last_read_time"), Arrays.asList("ASC")));
                m0.b_2 tableInfo2 = new m0.b_2("read_history", hashMap2, foreignKeys2, hashSet);
                m0.b_2 read2 = m0.b_2.a(db, "read_history");
                if (!tableInfo2.equals(read2)) {
                    return new c0_2.b_2(false, PathUtils.concat("read_history(mobi.renvitec.module.base.db.ReadHistoryModel).\n Expected:\n", tableInfo2, "\n Found:\n", read2));
                }
                HashMap hashMap3 = new HashMap(5);
                hashMap3.put("key", new m0.b_2.a_2("key", "TEXT", false, 0, null, 1));
                hashMap3.put("taskId", new m0.b_2.a_2("taskId", "TEXT", false, 0, null, 1));
                // true and 1 mark filePath as the NOT NULL primary key; the other columns carry 0
                // and, except fileLength, false.
                hashMap3.put("filePath", new m0.b_2.a_2("filePath", "TEXT", true, 1, null, 1));
                hashMap3.put("domainName", new m0.b_2.a_2("domainName", "TEXT", false, 0, null, 1));
                HashSet foreignKeys3 = android.support.v4.media.b_2.m(hashMap3, "fileLength", new m0.b_2.a_2("fileLength", "INTEGER", true, 0, null, 1), 0);
                m0.b_2 tableInfo3 = new m0.b_2("file_upload", hashMap3, foreignKeys3, new HashSet(0));
                m0.b_2 read3 = m0.b_2.a(db, "file_upload");
                if (!tableInfo3.equals(read3)) {
                    return new c0_2.b_2(false, PathUtils.concat("file_upload(mobi.renvitec.module.base.models.FileUploadModel).\n Expected:\n", tableInfo3, "\n Found:\n", read3));
                }
                HashMap hashMap4 = new HashMap(3);
                // contentId is the primary key here, so each content has at most one ignore-check
                // row.
                hashMap4.put("contentId", new m0.b_2.a_2("contentId", "INTEGER", true, 1, null, 1));
                hashMap4.put("type", new m0.b_2.a_2("type", "TEXT", false, 0, null, 1));
                HashSet foreignKeys4 = android.support.v4.media.b_2.m(hashMap4, "ignoreCheckWords", new m0.b_2.a_2("ignoreCheckWords", "TEXT", false, 0, null, 1), 0);
                m0.b_2 tableInfo4 = new m0.b_2("contribution_ignore_check", hashMap4, foreignKeys4, new HashSet(0));
                m0.b_2 read4 = m0.b_2.a(db, "contribution_ignore_check");
                if (!tableInfo4.equals(read4)) {
                    return new c0_2.b_2(false, PathUtils.concat("contribution_ignore_check(mobi.renvitec.module.base.models.ContributionIgnoreCheckData).\n Expected:\n", tableInfo4, "\n Found:\n", read4));
                }
                HashMap hashMap5 = new HashMap(3);
                // episodeId is the key; contentId is NOT NULL but not part of the key, so several
                // rows may share one contentId.
                hashMap5.put("episodeId", new m0.b_2.a_2("episodeId", "INTEGER", true, 1, null, 1));
                hashMap5.put("contentId", new m0.b_2.a_2("contentId", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys5 = android.support.v4.media.b_2.m(hashMap5, "matches", new m0.b_2.a_2("matches", "TEXT", false, 0, null, 1), 0);
                m0.b_2 tableInfo5 = new m0.b_2("contribution_error_correction", hashMap5, foreignKeys5, new HashSet(0));
                m0.b_2 read5 = m0.b_2.a(db, "contribution_error_correction");
                if (!tableInfo5.equals(read5)) {
                    return new c0_2.b_2(false, PathUtils.concat("contribution_error_correction(mobi.renvitec.module.base.models.ContributionErrorCorrectionData).\n Expected:\n", tableInfo5, "\n Found:\n", read5));
                }
                return new c0_2.b_2(true, null);
            }
        }, "bb8d7d00281cb8ab2210234836833a35", "bbc3b1fa542019d98932c510ebc7cc8e");
        o0.c_2.b_2.a_2 builder = o0.c_2.b_2.a(dbConfig.a);
        builder.b = dbConfig.b;
        builder.b(openHelper);
        o0.c_2.b_2 configuration = builder.a();
        return dbConfig.c.b(configuration);
    }

    @Override
    public TaskQuery getTaskQuery() {
        TaskQuery taskQuery;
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
    public List<l0.b_2> getAutoMigrations(Map<Class<? extends l0.a_2>, l0.a_2> autoMigrationSpecs) {
        // No auto migrations are supplied.
        return Arrays.asList(new l0.b_2[0]);
    }

    @Override
    public Set<Class<? extends l0.a_2>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Each type is mapped to an empty list, so none of them needs type converters.
        hashMap.put(TaskQuery.class, Collections.emptyList());
        hashMap.put(TaskDao.class, Collections.emptyList());
        hashMap.put(ErrorCorrectionDao2.class, Collections.emptyList());
        hashMap.put(ItemRepository.class, Collections.emptyList());
        hashMap.put(RecordStore.class, Collections.emptyList());
        return hashMap;
    }
}
