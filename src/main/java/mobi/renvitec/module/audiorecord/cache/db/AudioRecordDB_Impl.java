package mobi.renvitec.module.audiorecord.cache.db;

import app.db.AudioRecordDaoImpl;
import recorddao.DialogueDao;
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

import app.dispatch.c0_2;
import app.dispatch.m_2;

/**
 * Database holding three tables, music_info, audio_record and dialogue. Each is keyed by a NOT
 * NULL TEXT `key` column.
 */
public final class AudioRecordDB_Impl extends AudioRecordDB {
    public volatile RecordDao musicInfoDaoInstance;

    public volatile SessionDao audioRecordDaoInstance;

    public volatile DialogueDao dialogueDaoInstance;

    @Override
    public RecordDao recordDao() {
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

    @Override
    public DialogueDao effectDao() {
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
        // Clearing blocks on disk work, so calling it from the main thread is refused.
        super.assertNotMainThread();
        final o0.b_2 _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three DELETEs share one transaction: either all tables are emptied or, if one
            // statement throws, none are.
            super.beginTransaction();
            _db.i("DELETE FROM `music_info`");
            _db.i("DELETE FROM `audio_record`");
            _db.i("DELETE FROM `dialogue`");
            super.setTransactionSuccessful();
        } finally {
            // Ending the transaction in finally means a failing DELETE still closes it. The
            // checkpoint and VACUUM come after it because SQLite rejects VACUUM inside an open
            // transaction.
            super.endTransaction();
            // FULL checkpoint copies write-ahead log content back into the main file. close()
            // releases the returned result.
            _db.g("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.t0()) {
                _db.i("VACUUM");
            }
        }
    }

    @Override
    public m_2 createInvalidationTracker() {
        // No shadow or view tables. The table names passed last must match the tables created and
        // cleared in this class.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new m_2(this, _shadowTablesMap, _viewTables, "music_info","audio_record","dialogue");
    }

    @Override
    public o0.c_2 createOpenHelper(k0.d_2 configuration) {
        final c0_2 _openCallback = new c0_2(configuration, new c0_2.a_2(1) {
            @Override
            public void createAllTables(o0.b_2 _db) {
                // Column definitions here must match onValidateSchema exactly. A change in one
                // without the other, and without new hash strings, makes validation fail on open.
                _db.i("CREATE TABLE IF NOT EXISTS `music_info` (`key` TEXT NOT NULL, `filePath` TEXT, `duration` INTEGER NOT NULL, `size` INTEGER NOT NULL, `title` TEXT, `imageUrl` TEXT, PRIMARY KEY(`key`))");
                _db.i("CREATE TABLE IF NOT EXISTS `audio_record` (`key` TEXT NOT NULL, `pcmFilePath` TEXT, `mp3FilePath` TEXT, `waveFilePath` TEXT, `bgmList` TEXT, `bgmMark` TEXT, `volumeMark` TEXT, `duration` INTEGER NOT NULL, `dialogueKey` TEXT, `bizType` TEXT, `extraData` TEXT, `soundEffects` TEXT, `bgmData` TEXT, PRIMARY KEY(`key`))");
                _db.i("CREATE TABLE IF NOT EXISTS `dialogue` (`key` TEXT NOT NULL, `filePath` TEXT, `dialogue` TEXT, PRIMARY KEY(`key`))");
                _db.i("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash string must equal the first string passed after the callback below.
                _db.i("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '23efd6a74372f0bc667b6fd2e36b3b3e')");
            }

            @Override
            public void dropAllTables(o0.b_2 _db) {
                _db.i("DROP TABLE IF EXISTS `music_info`");
                _db.i("DROP TABLE IF EXISTS `audio_record`");
                _db.i("DROP TABLE IF EXISTS `dialogue`");
                // Callbacks get onDestructiveMigration only after all three tables are dropped.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(o0.b_2 _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(o0.b_2 _db) {
                // mDatabase is set before tracker init and callbacks, so both can use the open
                // database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(o0.b_2 _db) {
                m0.a_2.a(_db);
            }

            @Override
            public void onPostMigrate(o0.b_2 _db) {
            }

            @Override
            public c0_2.b_2 onValidateSchema(o0.b_2 _db) {
                final HashMap<String, m0.b_2.a_2> _columnsMusicInfo = new HashMap<String, m0.b_2.a_2>(6);
                // The true flags follow the NOT NULL columns of the CREATE TABLE above. The 1
                // marks `key`, the only primary key column.
                _columnsMusicInfo.put("key", new m0.b_2.a_2("key", "TEXT", true, 1, null, 1));
                _columnsMusicInfo.put("filePath", new m0.b_2.a_2("filePath", "TEXT", false, 0, null, 1));
                _columnsMusicInfo.put("duration", new m0.b_2.a_2("duration", "INTEGER", true, 0, null, 1));
                _columnsMusicInfo.put("size", new m0.b_2.a_2("size", "INTEGER", true, 0, null, 1));
                _columnsMusicInfo.put("title", new m0.b_2.a_2("title", "TEXT", false, 0, null, 1));
                _columnsMusicInfo.put("imageUrl", new m0.b_2.a_2("imageUrl", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysMusicInfo = new HashSet(0);
                final HashSet<m0.b_2.d_2> _indicesMusicInfo = new HashSet<m0.b_2.d_2>(0);
                final m0.b_2 _infoMusicInfo = new m0.b_2("music_info", _columnsMusicInfo, _foreignKeysMusicInfo, _indicesMusicInfo);
                final m0.b_2 _existingMusicInfo = m0.b_2.a(_db, "music_info");
                // The first table that differs ends validation with a message showing expected and
                // found layouts. Tables after it are not checked.
                if (!_infoMusicInfo.equals(_existingMusicInfo)) {
                    return new c0_2.b_2(false, "music_info(mobi.renvitec.module.audiorecord.cache.db.MusicInfoModel).\n"
                            + " Expected:\n" + _infoMusicInfo + "\n"
                            + " Found:\n" + _existingMusicInfo);
                }
                final HashMap<String, m0.b_2.a_2> _columnsAudioRecord = new HashMap<String, m0.b_2.a_2>(13);
                _columnsAudioRecord.put("key", new m0.b_2.a_2("key", "TEXT", true, 1, null, 1));
                _columnsAudioRecord.put("pcmFilePath", new m0.b_2.a_2("pcmFilePath", "TEXT", false, 0, null, 1));
                _columnsAudioRecord.put("mp3FilePath", new m0.b_2.a_2("mp3FilePath", "TEXT", false, 0, null, 1));
                _columnsAudioRecord.put("waveFilePath", new m0.b_2.a_2("waveFilePath", "TEXT", false, 0, null, 1));
                _columnsAudioRecord.put("bgmList", new m0.b_2.a_2("bgmList", "TEXT", false, 0, null, 1));
                _columnsAudioRecord.put("bgmMark", new m0.b_2.a_2("bgmMark", "TEXT", false, 0, null, 1));
                _columnsAudioRecord.put("volumeMark", new m0.b_2.a_2("volumeMark", "TEXT", false, 0, null, 1));
                _columnsAudioRecord.put("duration", new m0.b_2.a_2("duration", "INTEGER", true, 0, null, 1));
                _columnsAudioRecord.put("dialogueKey", new m0.b_2.a_2("dialogueKey", "TEXT", false, 0, null, 1));
                _columnsAudioRecord.put("bizType", new m0.b_2.a_2("bizType", "TEXT", false, 0, null, 1));
                _columnsAudioRecord.put("extraData", new m0.b_2.a_2("extraData", "TEXT", false, 0, null, 1));
                _columnsAudioRecord.put("soundEffects", new m0.b_2.a_2("soundEffects", "TEXT", false, 0, null, 1));
                _columnsAudioRecord.put("bgmData", new m0.b_2.a_2("bgmData", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysAudioRecord = new HashSet(0);
                final HashSet<m0.b_2.d_2> _indicesAudioRecord = new HashSet<m0.b_2.d_2>(0);
                final m0.b_2 _infoAudioRecord = new m0.b_2("audio_record", _columnsAudioRecord, _foreignKeysAudioRecord, _indicesAudioRecord);
                final m0.b_2 _existingAudioRecord = m0.b_2.a(_db, "audio_record");
                if (!_infoAudioRecord.equals(_existingAudioRecord)) {
                    return new c0_2.b_2(false, "audio_record(mobi.renvitec.module.audiorecord.cache.db.AudioRecordModel).\n"
                            + " Expected:\n" + _infoAudioRecord + "\n"
                            + " Found:\n" + _existingAudioRecord);
                }
                final HashMap<String, m0.b_2.a_2> _columnsDialogue = new HashMap<String, m0.b_2.a_2>(3);
                _columnsDialogue.put("key", new m0.b_2.a_2("key", "TEXT", true, 1, null, 1));
                _columnsDialogue.put("filePath", new m0.b_2.a_2("filePath", "TEXT", false, 0, null, 1));
                _columnsDialogue.put("dialogue", new m0.b_2.a_2("dialogue", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysDialogue = new HashSet(0);
                final HashSet<m0.b_2.d_2> _indicesDialogue = new HashSet<m0.b_2.d_2>(0);
                final m0.b_2 _infoDialogue = new m0.b_2("dialogue", _columnsDialogue, _foreignKeysDialogue, _indicesDialogue);
                final m0.b_2 _existingDialogue = m0.b_2.a(_db, "dialogue");
                if (!_infoDialogue.equals(_existingDialogue)) {
                    return new c0_2.b_2(false, "dialogue(mobi.renvitec.module.audiorecord.cache.db.DialogueModel).\n"
                            + " Expected:\n" + _infoDialogue + "\n"
                            + " Found:\n" + _existingDialogue);
                }
                // Reached only when all three tables match their expected layout.
                return new c0_2.b_2(true, null);
            }
        }, "23efd6a74372f0bc667b6fd2e36b3b3e", "2e08b57f96805c959601119c35d0759a");
        final o0.c_2.b_2.a_2 _sqliteConfigBuilder = o0.c_2.b_2.a(configuration.a);
        _sqliteConfigBuilder.b = configuration.b;
        _sqliteConfigBuilder.b(_openCallback);
        final o0.c_2.b_2 _sqliteConfig = _sqliteConfigBuilder.a();
        final o0.c_2 _helper = configuration.c.b(_sqliteConfig);
        return _helper;
    }

    @Override
    public SessionDao workDao() {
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
    public List<l0.b_2> getAutoMigrations(
            Map<Class<? extends l0.a_2>, l0.a_2> autoMigrationSpecs) {
        // No automatic migrations are declared, and none need a spec class.
        return Arrays.asList(new l0.b_2[0]);
    }

    @Override
    public Set<Class<? extends l0.a_2>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends l0.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends l0.a_2>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // None of the three DAO interfaces requires a type converter.
        _typeConvertersMap.put(RecordDao.class, Collections.emptyList());
        _typeConvertersMap.put(SessionDao.class, Collections.emptyList());
        _typeConvertersMap.put(DialogueDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }
}
