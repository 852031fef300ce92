/*
 * Room database for three tables, music_info, audio_record and dialogue, at schema version 1.
 * Three getters each hand out a single DAO instance, created on first use and guarded by
 * double-checked locking on volatile fields. createOpenHelper supplies the delegate that creates
 * and drops the tables, notifies registered callbacks and validates each table's columns against
 * the expected layout. An identity hash kept in room_master_table lets Room detect that the stored
 * schema differs. clearAllTables empties all three tables in one transaction, then checkpoints and
 * vacuums the file. No auto-migrations or type converters are declared.
 */
package mobi.renvitec.module.audiorecord.cache.db;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.InvalidationTracker;
import androidx.room.DatabaseConfiguration;
import androidx.room.util.DBUtil;
import androidx.room.migration.AutoMigrationSpec;

import app.db.AudioRecordDaoImpl;
import app.db.ProfileDao;
import app.db.DialogueDaoImpl;
import app.db.MusicInfoDaoImpl;
import app.db.RecordDao;
import app.db.SessionDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;


public final class AudioRecordDB_Impl extends AudioRecordDB {
    /**
     * Volatile so the getter's unlocked read sees a fully built instance published by another
     * thread.
     */
    public volatile RecordDao musicInfoDaoInstance;

    public volatile SessionDao audioRecordDaoInstance;

    public volatile ProfileDao dialogueDaoInstance;

    /**
     * The fast path returns without locking. Inside the lock the field is checked again, so two
     * threads racing on first use still create only one AudioRecordDaoImpl.
     */
    @Override
    public RecordDao getRecordDao() {
        if (musicInfoDaoInstance != null) {
            return musicInfoDaoInstance;
        } else {
            synchronized (this) {
                if (musicInfoDaoInstance == null) {
                    musicInfoDaoInstance = new AudioRecordDaoImpl(this);
                }
                return musicInfoDaoInstance;
            }
        }
    }

    /**
     * Same lazy single-instance pattern as getRecordDao, building a DialogueDaoImpl.
     */
    @Override
    public ProfileDao getEffectDao() {
        if (dialogueDaoInstance != null) {
            return dialogueDaoInstance;
        } else {
            synchronized (this) {
                if (dialogueDaoInstance == null) {
                    dialogueDaoInstance = new DialogueDaoImpl(this);
                }
                return dialogueDaoInstance;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Room throws here when called on the main thread unless main-thread queries were allowed.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes share one transaction, so the tables are emptied together or not
            // at all.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `music_info`");
            _db.execSQL("DELETE FROM `audio_record`");
            _db.execSQL("DELETE FROM `dialogue`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even if a delete throws. Without setTransactionSuccessful the transaction rolls
            // back.
            super.endTransaction();
            // A full WAL checkpoint copies logged changes into the main file. VACUUM runs only
            // outside a transaction, because SQLite rejects it inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so the tracker watches just the three table names.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "music_info","audio_record","dialogue");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 is the schema version. The two hashes given to RoomOpenHelper below are
        // compared with what room_master_table holds when the database opens.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // key is the primary key, and duration and size are NOT NULL integers.
                // onValidateSchema expects these exact column definitions.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `music_info` (`key` TEXT NOT NULL, `filePath` TEXT, `duration` INTEGER NOT NULL, `size` INTEGER NOT NULL, `title` TEXT, `imageUrl` TEXT, PRIMARY KEY(`key`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `audio_record` (`key` TEXT NOT NULL, `pcmFilePath` TEXT, `mp3FilePath` TEXT, `waveFilePath` TEXT, `bgmList` TEXT, `bgmMark` TEXT, `volumeMark` TEXT, `duration` INTEGER NOT NULL, `dialogueKey` TEXT, `bizType` TEXT, `extraData` TEXT, `soundEffects` TEXT, `bgmData` TEXT, PRIMARY KEY(`key`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `dialogue` (`key` TEXT NOT NULL, `filePath` TEXT, `dialogue` TEXT, PRIMARY KEY(`key`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores in row 42 the same identity hash that is passed as the first hash
                // argument below; the two must stay equal.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '23efd6a74372f0bc667b6fd2e36b3b3e')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `music_info`");
                _db.execSQL("DROP TABLE IF EXISTS `audio_record`");
                _db.execSQL("DROP TABLE IF EXISTS `dialogue`");
                // After the drop, each registered callback hears of the destructive migration;
                // mCallbacks is null when none were registered.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Keeps the open database and sets up invalidation tracking before user callbacks
                // run.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes any FTS sync triggers before migration steps alter tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Builds the expected TableInfo for each table and compares it with the live one read
            // from the database, returning on the first mismatch with expected and found text.
            // Column arguments are name, type, not-null, primary-key position, default and origin;
            // key, for example, is TEXT, not null, primary-key position 1.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsMusicInfo = new HashMap<String, TableInfo.Column>(6);
                _columnsMusicInfo.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                _columnsMusicInfo.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, 1));
                _columnsMusicInfo.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                _columnsMusicInfo.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                _columnsMusicInfo.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsMusicInfo.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
                // No foreign keys or indices are expected, so a live table that has any fails
                // validation.
                final HashSet _foreignKeysMusicInfo = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesMusicInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMusicInfo = new TableInfo("music_info", _columnsMusicInfo, _foreignKeysMusicInfo, _indicesMusicInfo);
                final TableInfo _existingMusicInfo = TableInfo.read(_db, "music_info");
                if (!_infoMusicInfo.equals(_existingMusicInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "music_info(mobi.renvitec.module.audiorecord.cache.db.MusicInfoModel).\n"
                            + " Expected:\n" + _infoMusicInfo + "\n"
                            + " Found:\n" + _existingMusicInfo);
                }
                // The 13 entries mirror the audio_record CREATE statement column for column.
                final HashMap<String, TableInfo.Column> _columnsAudioRecord = new HashMap<String, TableInfo.Column>(13);
                _columnsAudioRecord.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                _columnsAudioRecord.put("pcmFilePath", new TableInfo.Column("pcmFilePath", "TEXT", false, 0, null, 1));
                _columnsAudioRecord.put("mp3FilePath", new TableInfo.Column("mp3FilePath", "TEXT", false, 0, null, 1));
                _columnsAudioRecord.put("waveFilePath", new TableInfo.Column("waveFilePath", "TEXT", false, 0, null, 1));
                _columnsAudioRecord.put("bgmList", new TableInfo.Column("bgmList", "TEXT", false, 0, null, 1));
                _columnsAudioRecord.put("bgmMark", new TableInfo.Column("bgmMark", "TEXT", false, 0, null, 1));
                _columnsAudioRecord.put("volumeMark", new TableInfo.Column("volumeMark", "TEXT", false, 0, null, 1));
                _columnsAudioRecord.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                _columnsAudioRecord.put("dialogueKey", new TableInfo.Column("dialogueKey", "TEXT", false, 0, null, 1));
                _columnsAudioRecord.put("bizType", new TableInfo.Column("bizType", "TEXT", false, 0, null, 1));
                _columnsAudioRecord.put("extraData", new TableInfo.Column("extraData", "TEXT", false, 0, null, 1));
                _columnsAudioRecord.put("soundEffects", new TableInfo.Column("soundEffects", "TEXT", false, 0, null, 1));
                _columnsAudioRecord.put("bgmData", new TableInfo.Column("bgmData", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysAudioRecord = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesAudioRecord = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAudioRecord = new TableInfo("audio_record", _columnsAudioRecord, _foreignKeysAudioRecord, _indicesAudioRecord);
                final TableInfo _existingAudioRecord = TableInfo.read(_db, "audio_record");
                if (!_infoAudioRecord.equals(_existingAudioRecord)) {
                    return new RoomOpenHelper.ValidationResult(false, "audio_record(mobi.renvitec.module.audiorecord.cache.db.AudioRecordModel).\n"
                            + " Expected:\n" + _infoAudioRecord + "\n"
                            + " Found:\n" + _existingAudioRecord);
                }
                // Three columns mirror the dialogue CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsDialogue = new HashMap<String, TableInfo.Column>(3);
                _columnsDialogue.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                _columnsDialogue.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, 1));
                _columnsDialogue.put("dialogue", new TableInfo.Column("dialogue", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysDialogue = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesDialogue = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDialogue = new TableInfo("dialogue", _columnsDialogue, _foreignKeysDialogue, _indicesDialogue);
                final TableInfo _existingDialogue = TableInfo.read(_db, "dialogue");
                if (!_infoDialogue.equals(_existingDialogue)) {
                    return new RoomOpenHelper.ValidationResult(false, "dialogue(mobi.renvitec.module.audiorecord.cache.db.DialogueModel).\n"
                            + " Expected:\n" + _infoDialogue + "\n"
                            + " Found:\n" + _existingDialogue);
                }
                // Reached only when all three tables matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "23efd6a74372f0bc667b6fd2e36b3b3e", "2e08b57f96805c959601119c35d0759a");
        // Gives the configured database name and the open callback to the helper factory from the
        // configuration.
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqliteConfigBuilder.name(configuration.name);
        _sqliteConfigBuilder.callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public SessionDao getWorkDao() {
        // Same lazy single-instance pattern, building a MusicInfoDaoImpl for the SessionDao
        // getter.
        if (audioRecordDaoInstance != null) {
            return audioRecordDaoInstance;
        } else {
            synchronized (this) {
                if (audioRecordDaoInstance == null) {
                    audioRecordDaoInstance = new MusicInfoDaoImpl(this);
                }
                return audioRecordDaoInstance;
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // There are no auto-migrations, so the list is empty.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are required; the set is empty.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO type maps to an empty list, meaning none needs a type converter.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(RecordDao.class, Collections.emptyList());
        _typeConvertersMap.put(SessionDao.class, Collections.emptyList());
        _typeConvertersMap.put(ProfileDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }
}
