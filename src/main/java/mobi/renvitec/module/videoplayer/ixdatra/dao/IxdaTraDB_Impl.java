/*
 * Room database implementation over a single table, short_play_history, at schema version 1.
 * createOpenHelper hands Room a delegate that creates, drops and validates that table and forwards
 * create and open events to registered callbacks. getDao lazily builds one repository shared by
 * all callers. clearAllTables empties the table and then shrinks the file, and the invalidation
 * tracker watches the same table so that observers hear about writes.
 */
package mobi.renvitec.module.videoplayer.ixdatra.dao;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.InvalidationTracker;
import androidx.room.DatabaseConfiguration;
import androidx.room.util.DBUtil;
import androidx.room.migration.AutoMigrationSpec;

import androidx.annotation.NonNull;

import app.episode.model.EpisodeRepository;
import app.episode.model.IxdaTraDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;



public final class IxdaTraDB_Impl extends IxdaTraDB {
    /**
     * Volatile so that the unlocked read in getDao sees an instance that another thread built
     * under the lock.
     */
    public volatile EpisodeRepository _episodeRepository;

    @Override
    public void clearAllTables() {
        // Fails when called on the main thread unless main-thread queries were allowed, since the
        // delete, checkpoint and vacuum are blocking disk work.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction so it either removes every row or none.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `short_play_history`");
            super.setTransactionSuccessful();
        } finally {
            // Placed in finally so the transaction is closed even when the delete throws. The full
            // WAL checkpoint then moves logged pages into the main file so that VACUUM can reclaim
            // the freed space.
            super.endTransaction();
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so the vacuum is skipped if an outer
            // transaction is still open, for example when this is called from inside another
            // transaction.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // The two empty maps mean there are no shadow tables and no view-to-table mappings; only
        // short_play_history is tracked.
        return new InvalidationTracker(this, hashMap, hashMap2, "short_play_history");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Schema version 1. The first hash string passed after the delegate must equal the value
        // that createAllTables writes into room_master_table, or Room treats the stored schema as
        // different.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase supportDatabase) {
                // Column names, types and nullability here must match the map built in
                // onValidateSchema exactly, or validation fails when an existing file is opened.
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS `short_play_history` (`id` TEXT NOT NULL, `supplier` TEXT NOT NULL, `cover` TEXT, `title` TEXT, `desc` TEXT, `episodeCount` INTEGER NOT NULL, `lastPlayEpisodeWeight` INTEGER NOT NULL, `clickUrl` TEXT, `updateTimestamp` INTEGER NOT NULL, `end` INTEGER NOT NULL, `unlockEpisodesData` TEXT, `visible` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                supportDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the identity hash that Room checks against the string passed to
                // RoomOpenHelper on later opens.
                supportDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eb0058eebbbdfd68b4e0a06416ad59e9')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportDatabase) {
                // Used for destructive migration: it drops the only table and then tells each
                // registered callback, in order, that the data was lost.
                supportDatabase.execSQL("DROP TABLE IF EXISTS `short_play_history`");
                if (IxdaTraDB_Impl.this.mCallbacks != null) {
                    int size = IxdaTraDB_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        IxdaTraDB_Impl.this.mCallbacks.get(i).onDestructiveMigration(supportDatabase);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportDatabase) {
                // Runs only when the database file is first created, after createAllTables, and
                // forwards to each callback in registration order.
                if (IxdaTraDB_Impl.this.mCallbacks != null) {
                    int size = IxdaTraDB_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        IxdaTraDB_Impl.this.mCallbacks.get(i).onCreate(supportDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportDatabase) {
                // mDatabase is set before the invalidation tracker is initialised on this
                // connection, and callbacks run last so they see a database that is ready.
                IxdaTraDB_Impl.this.mDatabase = supportDatabase;
                IxdaTraDB_Impl.this.internalInitInvalidationTracker(supportDatabase);
                if (IxdaTraDB_Impl.this.mCallbacks != null) {
                    int size = IxdaTraDB_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        IxdaTraDB_Impl.this.mCallbacks.get(i).onOpen(supportDatabase);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportDatabase) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportDatabase) {
                // Drops any full-text-search sync triggers in the file before a migration runs.
                DBUtil.dropFtsSyncTriggers(supportDatabase);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportDatabase) {
                HashMap hashMap = new HashMap(12);
                // The arguments are name, type, not-null flag, position in the primary key (1 for
                // id, 0 for every other column), default value and origin flag. cover, for
                // example, is nullable TEXT, which matches its definition in createAllTables.
                hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap.put("supplier", new TableInfo.Column("supplier", "TEXT", true, 0, null, 1));
                hashMap.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, 1));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                hashMap.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, 1));
                hashMap.put("episodeCount", new TableInfo.Column("episodeCount", "INTEGER", true, 0, null, 1));
                hashMap.put("lastPlayEpisodeWeight", new TableInfo.Column("lastPlayEpisodeWeight", "INTEGER", true, 0, null, 1));
                hashMap.put("clickUrl", new TableInfo.Column("clickUrl", "TEXT", false, 0, null, 1));
                hashMap.put("updateTimestamp", new TableInfo.Column("updateTimestamp", "INTEGER", true, 0, null, 1));
                hashMap.put("end", new TableInfo.Column("end", "INTEGER", true, 0, null, 1));
                hashMap.put("unlockEpisodesData", new TableInfo.Column("unlockEpisodesData", "TEXT", false, 0, null, 1));
                // Puts the "visible" column into the map and hands back the table's set of foreign keys
                hashMap.put("visible", new TableInfo.Column("visible", "INTEGER", true, 0, null, 1)); HashSet foreignKeys = new HashSet(0);
                // The empty index set means any index found on the live table makes the comparison
                // below fail.
                HashSet hashSet = new HashSet(0);
                TableInfo tableInfo = new TableInfo("short_play_history", hashMap, foreignKeys, hashSet);
                // Reads the live table's actual shape from SQLite so that columns, types,
                // nullability and primary key are all compared.
                TableInfo existingTableInfo = TableInfo.read(supportDatabase, "short_play_history");
                if (tableInfo.equals(existingTableInfo)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // A mismatch returns false with both schemas in the message, so opening fails
                // rather than using a table of another shape.
                return new RoomOpenHelper.ValidationResult(false, "short_play_history(mobi.renvitec.module.videoplayer.ixdatra.dao.IxdaTraBean).\n Expected:\n" + tableInfo + "\n Found:\n" + existingTableInfo);
            }
        }, "eb0058eebbbdfd68b4e0a06416ad59e9", "e6378975a768aade157972b373ca33e3");
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context);
        builder.name(databaseConfiguration.name);
        builder.callback(roomOpenHelper);
        // The Room helper becomes the open callback, so opening through the factory drives the
        // create, validate and open steps in the delegate above.
        return databaseConfiguration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // There are no automatic migrations; at version 1 there is no earlier schema to migrate
        // from.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Declares that the repository needs no type converters.
        hashMap.put(EpisodeRepository.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public EpisodeRepository getDao() {
        // Double-checked locking: once the repository exists the lock is skipped, and the second
        // check under the lock stops two threads from each creating one.
        if (this._episodeRepository != null) {
            return this._episodeRepository;
        }
        synchronized (this) {
            if (this._episodeRepository == null) {
                this._episodeRepository = new IxdaTraDaoImpl(this);
            }
            return this._episodeRepository;
        }
    }
}
