/*
 * Room database implementation for two tables at schema version 1: episode_detail, keyed by url,
 * and h5_content_detail, keyed by contentId. createOpenHelper sets up a RoomOpenHelper delegate
 * that creates, drops, opens and validates these tables, and passes it as the callback to the
 * configured SQLite open helper factory. The same two table names appear in the invalidation
 * tracker, in clearAllTables and in validation, so a change to one table must be made in all of
 * them. The two DAO getters build their implementations lazily and cache them in volatile fields.
 */
package mobi.renvitec.reader.h5.dao;


import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import db.content.ContentDaoImpl;
import db.content.DetailCacheDao;
import db.content.EpisodeDaoImpl;
import db.content.ReaderProgressDao;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RalnoNixDB_Impl extends RalnoNixDB {
    /**
     * Cached DAO instances, null until first requested. They are volatile so that a thread seeing
     * a non-null value on the unlocked fast path also sees a fully built object.
     */
    public volatile ReaderProgressDao episodeDetailDao;
    public volatile DetailCacheDao h5ContentDao;
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 passed to Delegate is the schema version. The first string after the delegate
        // matches the hash that createAllTables writes into room_master_table, which is how Room
        // tells on open whether the stored schema is this one.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // IF NOT EXISTS keeps a repeat call from failing on tables already present. Column
                // nullability here must match the notNull flags in onValidateSchema, or validation
                // fails on the next open.
                db.execSQL("CREATE TABLE IF NOT EXISTS `episode_detail` (`url` TEXT NOT NULL, `contentId` INTEGER NOT NULL, `data` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `language` TEXT NOT NULL, PRIMARY KEY(`url`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `h5_content_detail` (`contentId` INTEGER NOT NULL, `contentType` INTEGER NOT NULL, `contentTitle` TEXT NOT NULL, `data` TEXT, `timestamp` INTEGER NOT NULL, `status` INTEGER NOT NULL, `episodeTitle` TEXT, `finalEpisodeTitle` TEXT, `contentCover` TEXT, `lastUrl` TEXT, `episodeCount` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `language` TEXT NOT NULL, `divider` INTEGER NOT NULL, PRIMARY KEY(`contentId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The row with id 42 holds the identity hash. INSERT OR REPLACE overwrites an
                // earlier hash rather than adding a second row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c04d3e08f4b2fdb38d48e1b8976965c5')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops only the two entity tables and leaves room_master_table in place. Every
                // registered callback is then told a destructive migration happened; with
                // mCallbacks null, no one is notified.
                db.execSQL("DROP TABLE IF EXISTS `episode_detail`");
                db.execSQL("DROP TABLE IF EXISTS `h5_content_detail`");
                if (RalnoNixDB_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = RalnoNixDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        RalnoNixDB_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Room calls this after createAllTables, so callbacks see the tables already
                // built.
                if (RalnoNixDB_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = RalnoNixDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        RalnoNixDB_Impl.this.mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the invalidation tracker is initialised and before
                // callbacks run, so both already see the open database.
                RalnoNixDB_Impl.this.mDatabase = db;
                RalnoNixDB_Impl.this.internalInitInvalidationTracker(db);
                if (RalnoNixDB_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = RalnoNixDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        RalnoNixDB_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Room's utility removes full-text-search sync triggers before any migration steps
                // run.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> _columnsEpisodeDetailModel = new HashMap<String, TableInfo.Column>(5);
                // The arguments give name, declared type, notNull and primary-key position. url is
                // position 1 and the sole key, while every other column here is 0.
                _columnsEpisodeDetailModel.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
                _columnsEpisodeDetailModel.put("contentId", new TableInfo.Column("contentId", "INTEGER", true, 0, null, 1));
                _columnsEpisodeDetailModel.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
                _columnsEpisodeDetailModel.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                _columnsEpisodeDetailModel.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEpisodeDetailModel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEpisodeDetailModel = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoEpisodeDetailModel = new TableInfo("episode_detail", _columnsEpisodeDetailModel, _foreignKeysEpisodeDetailModel, _indicesEpisodeDetailModel);
                final TableInfo _existingEpisodeDetailModel = TableInfo.read(db, "episode_detail");
                // Example: if an existing file declared data as nullable, the TableInfo read from
                // it has notNull false for data, so equals fails and h5_content_detail is never
                // checked.
                if (!_infoEpisodeDetailModel.equals(_existingEpisodeDetailModel)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            "episode_detail(mobi.renvitec.reader.h5.dao.H5EpisodeDetailModel).\n Expected:\n"
                            + _infoEpisodeDetailModel + "\n Found:\n" + _existingEpisodeDetailModel);
                }
                final HashMap<String, TableInfo.Column> _columnsH5ContentDetailModel = new HashMap<String, TableInfo.Column>(14);
                _columnsH5ContentDetailModel.put("contentId", new TableInfo.Column("contentId", "INTEGER", true, 1, null, 1));
                _columnsH5ContentDetailModel.put("contentType", new TableInfo.Column("contentType", "INTEGER", true, 0, null, 1));
                _columnsH5ContentDetailModel.put("contentTitle", new TableInfo.Column("contentTitle", "TEXT", true, 0, null, 1));
                // data, episodeTitle, finalEpisodeTitle, contentCover and lastUrl are the only
                // nullable columns, matching the columns without NOT NULL in createAllTables.
                _columnsH5ContentDetailModel.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
                _columnsH5ContentDetailModel.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                _columnsH5ContentDetailModel.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                _columnsH5ContentDetailModel.put("episodeTitle", new TableInfo.Column("episodeTitle", "TEXT", false, 0, null, 1));
                _columnsH5ContentDetailModel.put("finalEpisodeTitle", new TableInfo.Column("finalEpisodeTitle", "TEXT", false, 0, null, 1));
                _columnsH5ContentDetailModel.put("contentCover", new TableInfo.Column("contentCover", "TEXT", false, 0, null, 1));
                _columnsH5ContentDetailModel.put("lastUrl", new TableInfo.Column("lastUrl", "TEXT", false, 0, null, 1));
                _columnsH5ContentDetailModel.put("episodeCount", new TableInfo.Column("episodeCount", "INTEGER", true, 0, null, 1));
                _columnsH5ContentDetailModel.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0, null, 1));
                _columnsH5ContentDetailModel.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, 1));
                _columnsH5ContentDetailModel.put("divider", new TableInfo.Column("divider", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysH5ContentDetailModel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesH5ContentDetailModel = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoH5ContentDetailModel = new TableInfo("h5_content_detail", _columnsH5ContentDetailModel, _foreignKeysH5ContentDetailModel, _indicesH5ContentDetailModel);
                final TableInfo _existingH5ContentDetailModel = TableInfo.read(db, "h5_content_detail");
                if (!_infoH5ContentDetailModel.equals(_existingH5ContentDetailModel)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            "h5_content_detail(mobi.renvitec.reader.h5.dao.H5ContentDetailModel).\n Expected:\n"
                            + _infoH5ContentDetailModel + "\n Found:\n" + _existingH5ContentDetailModel);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c04d3e08f4b2fdb38d48e1b8976965c5", "4d1879cb936bd4806d2253a155aa6111");
        // The RoomOpenHelper becomes the callback of the underlying SQLite helper, so create,
        // upgrade and open events reach the delegate above. The factory from the configuration
        // decides which concrete helper is built.
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqliteConfigBuilder.name(configuration.name);
        _sqliteConfigBuilder.callback(_openHelper);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables and no views, so the tracker watches only the two entity
        // tables by name.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "episode_detail","h5_content_detail");
    }

    @Override
    public void clearAllTables() {
        // Room throws here when called on the main thread, unless the configuration allows
        // main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so if either statement throws, neither change is
            // kept.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `episode_detail`");
            _db.execSQL("DELETE FROM `h5_content_detail`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint runs after the transaction ends and moves write-ahead-log contents
            // into the main file. VACUUM is skipped while a transaction is still open, for example
            // when this call is nested in an outer transaction, because SQLite refuses VACUUM
            // inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ReaderProgressDao getPageDao() {
        // Double-checked lazy initialisation: the unlocked read returns an already built DAO
        // without taking the lock, and the second check under the lock stops two threads from each
        // creating a ContentDaoImpl.
        if (episodeDetailDao != null) {
            return episodeDetailDao;
        } else {
            synchronized(this) {
                if (episodeDetailDao == null) {
                    episodeDetailDao = new ContentDaoImpl(this);
                }
                return episodeDetailDao;
            }
        }
    }

    @Override
    public DetailCacheDao getChapterDao() {
        // Same pattern as getPageDao, caching an EpisodeDaoImpl in h5ContentDao.
        if (h5ContentDao != null) {
            return h5ContentDao;
        } else {
            synchronized(this) {
                if (h5ContentDao == null) {
                    h5ContentDao = new EpisodeDaoImpl(this);
                }
                return h5ContentDao;
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(DetailCacheDao.class, Collections.emptyList());
        _typeConvertersMap.put(ReaderProgressDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are required, and getAutoMigrations returns an empty list, so no
        // automatic migration steps are added.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList();
    }
}
