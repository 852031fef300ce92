package mobi.renvitec.module.videoplayer.ixdatra.dao;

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

import app.dispatch.c0_2;
import app.dispatch.m_2;

import text.PathUtils;

/**
 * Room database with a single table, short_play_history. The identity hash written into
 * room_master_table must match the one given to the open helper.
 */
public final class IxdaTraDB_Impl extends IxdaTraDB {
    public volatile EpisodeRepository _episodeRepository;

    @Override
    public void clearAllTables() {
        // Clearing is disk work, so calls from the main thread are rejected.
        super.assertNotMainThread();
        o0.b_2 writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.i("DELETE FROM `short_play_history`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // VACUUM cannot run inside a transaction, so the checkpoint and VACUUM come only after
            // endTransaction.
            writableDatabase.g("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.t0()) {
                writableDatabase.i("VACUUM");
            }
        }
    }

    @Override
    public m_2 createInvalidationTracker() {
        // There are no views or shadow tables, so both maps are empty and only short_play_history
        // is tracked.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new m_2(this, hashMap, hashMap2, "short_play_history");
    }

    @Override
    public o0.c_2 createOpenHelper(k0.d_2 databaseConfiguration) {
        c0_2 roomOpenHelper = new c0_2(databaseConfiguration, new c0_2.a_2(1) {
            @Override
            public void createAllTables(o0.b_2 supportDatabase) {
                // These columns must stay in step with onValidateSchema below. If one changes
                // without the other, validation fails when the database opens.
                supportDatabase.i("CREATE TABLE IF NOT EXISTS `short_play_history` (`id` TEXT NOT NULL, `supplier` TEXT NOT NULL, `cover` TEXT, `title` TEXT, `desc` TEXT, `episodeCount` INTEGER NOT NULL, `lastPlayEpisodeWeight` INTEGER NOT NULL, `clickUrl` TEXT, `updateTimestamp` INTEGER NOT NULL, `end` INTEGER NOT NULL, `unlockEpisodesData` TEXT, `visible` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                supportDatabase.i("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash is the same value passed as the helper's first hash below.
                supportDatabase.i("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eb0058eebbbdfd68b4e0a06416ad59e9')");
            }

            @Override
            public void dropAllTables(o0.b_2 supportDatabase) {
                // Callbacks are told after the table is dropped, so they can react to the lost
                // history.
                supportDatabase.i("DROP TABLE IF EXISTS `short_play_history`");
                if (IxdaTraDB_Impl.this.mCallbacks != null) {
                    int size = IxdaTraDB_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        IxdaTraDB_Impl.this.mCallbacks.get(i).onDestructiveMigration(supportDatabase);
                    }
                }
            }

            @Override
            public void onCreate(o0.b_2 supportDatabase) {
                if (IxdaTraDB_Impl.this.mCallbacks != null) {
                    int size = IxdaTraDB_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        IxdaTraDB_Impl.this.mCallbacks.get(i).onCreate(supportDatabase);
                    }
                }
            }

            @Override
            public void onOpen(o0.b_2 supportDatabase) {
                // The database is recorded and the invalidation tracker set up before user
                // callbacks run, so those callbacks see an initialised database.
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
            public void onPostMigrate(o0.b_2 supportDatabase) {
            }

            @Override
            public void onPreMigrate(o0.b_2 supportDatabase) {
                m0.a_2.a(supportDatabase);
            }

            @Override
            public c0_2.b_2 onValidateSchema(o0.b_2 supportDatabase) {
                // Expected schema: 12 columns. id is the only primary-key column (position 1), and
                // each non-null flag mirrors NOT NULL in the CREATE TABLE. The table has no
                // indices.
                HashMap hashMap = new HashMap(12);
                hashMap.put("id", new m0.b_2.a_2("id", "TEXT", true, 1, null, 1));
                hashMap.put("supplier", new m0.b_2.a_2("supplier", "TEXT", true, 0, null, 1));
                hashMap.put("cover", new m0.b_2.a_2("cover", "TEXT", false, 0, null, 1));
                hashMap.put("title", new m0.b_2.a_2("title", "TEXT", false, 0, null, 1));
                hashMap.put("desc", new m0.b_2.a_2("desc", "TEXT", false, 0, null, 1));
                hashMap.put("episodeCount", new m0.b_2.a_2("episodeCount", "INTEGER", true, 0, null, 1));
                hashMap.put("lastPlayEpisodeWeight", new m0.b_2.a_2("lastPlayEpisodeWeight", "INTEGER", true, 0, null, 1));
                hashMap.put("clickUrl", new m0.b_2.a_2("clickUrl", "TEXT", false, 0, null, 1));
                hashMap.put("updateTimestamp", new m0.b_2.a_2("updateTimestamp", "INTEGER", true, 0, null, 1));
                hashMap.put("end", new m0.b_2.a_2("end", "INTEGER", true, 0, null, 1));
                hashMap.put("unlockEpisodesData", new m0.b_2.a_2("unlockEpisodesData", "TEXT", false, 0, null, 1));
                // Puts the "visible" column into the map and hands back the table's set of foreign keys
                HashSet foreignKeys = android.support.v4.media.b_2.m(hashMap, "visible", new m0.b_2.a_2("visible", "INTEGER", true, 0, null, 1), 0);
                HashSet hashSet = new HashSet(0);
                m0.b_2 tableInfo = new m0.b_2("short_play_history", hashMap, foreignKeys, hashSet);
                m0.b_2 existingTableInfo = m0.b_2.a(supportDatabase, "short_play_history");
                if (tableInfo.equals(existingTableInfo)) {
                    return new c0_2.b_2(true, null);
                }
                // The failure message lists the expected and the found table description side by
                // side.
                return new c0_2.b_2(false, PathUtils.concat("short_play_history(mobi.renvitec.module.videoplayer.ixdatra.dao.IxdaTraBean).\n Expected:\n", tableInfo, "\n Found:\n", existingTableInfo));
            }
        }, "eb0058eebbbdfd68b4e0a06416ad59e9", "e6378975a768aade157972b373ca33e3");
        o0.c_2.b_2.a_2 builder = o0.c_2.b_2.a(databaseConfiguration.a);
        builder.b = databaseConfiguration.b;
        builder.b(roomOpenHelper);
        return databaseConfiguration.c.b(builder.a());
    }

    @Override
    public List<l0.b_2> getAutoMigrations(@NonNull Map<Class<? extends l0.a_2>, l0.a_2> map) {
        // No automatic migrations are declared.
        return Arrays.asList(new l0.b_2[0]);
    }

    @Override
    public Set<Class<? extends l0.a_2>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(EpisodeRepository.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public EpisodeRepository getDao() {
        // Double-checked locking: the volatile read skips the lock once the DAO exists, and the
        // locked re-check keeps it to one instance per database.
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
