/*
 * Room implementation of the upload cache database, which holds one table, file_upload, keyed by a
 * text key and storing a remote path, a domain name and a file length. createOpenHelper wraps a
 * version 1 schema delegate in a SQLite open helper; the delegate creates or drops the table,
 * passes lifecycle events to registered callbacks and, on open, checks that the stored table
 * matches the expected layout. The invalidation tracker watches the same table, clearAllTables
 * empties it, and getDao hands out one lazily built DAO that all callers share.
 */
package mobi.renvitec.file.uploader.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import uploadcache.FileUploadDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FileUploadDB_Impl extends FileUploadDB {
  /**
   * Volatile, so a DAO built under the lock in getDao is fully visible to threads that read it
   * without the lock.
   */
  public volatile FileUploadDao _fileUploadDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `file_upload` (`key` TEXT NOT NULL, `remotePath` TEXT, `domainName` TEXT, `fileLength` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash stored here is the same one passed to RoomOpenHelper below, which
        // compares the two on open to detect a schema change.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'af24e671b59bcc33c479ebb1a069ea62')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // After the drop, each registered callback is told of the destructive migration; with no
        // callbacks the loop is skipped.
        db.execSQL("DROP TABLE IF EXISTS `file_upload`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database is stored and the invalidation tracker initialized before any callback
        // runs, so a callback that queries sees a ready database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsFileUpload = new HashMap<String, TableInfo.Column>(4);
        // Each column gives its name, SQL type, not-null flag and position in the primary key,
        // which is 1 only for key and 0 for the others.
        _columnsFileUpload.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        _columnsFileUpload.put("remotePath", new TableInfo.Column("remotePath", "TEXT", false, 0, null, 1));
        _columnsFileUpload.put("domainName", new TableInfo.Column("domainName", "TEXT", false, 0, null, 1));
        _columnsFileUpload.put("fileLength", new TableInfo.Column("fileLength", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileUpload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileUpload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFileUpload = new TableInfo("file_upload", _columnsFileUpload, _foreignKeysFileUpload, _indicesFileUpload);
        final TableInfo _existingFileUpload = TableInfo.read(db, "file_upload");
        // Any difference between the expected layout and the one read from disk fails validation,
        // and the message prints both layouts.
        if (! _infoFileUpload.equals(_existingFileUpload)) {
          return new RoomOpenHelper.ValidationResult(false, "file_upload(mobi.renvitec.file.uploader.dao.FileUploadModel).\n"
                  + " Expected:\n" + _infoFileUpload + "\n"
                  + " Found:\n" + _existingFileUpload);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "af24e671b59bcc33c479ebb1a069ea62", "1b61924a543e7ac9d95b648f690cd464");
    final SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _builder.name(configuration.name);
    _builder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _builder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "file_upload");
  }

  @Override
  public void clearAllTables() {
    // Clearing must run off the main thread; the delete sits in a transaction so it commits or
    // rolls back as one step.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `file_upload`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The write-ahead log is checkpointed even if the delete failed, and VACUUM runs only when
      // no outer transaction is still open, since SQLite refuses to vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters, so it maps to an empty list; there are no auto-migration
    // specs or auto migrations either.
    _typeConvertersMap.put(FileUploadDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public FileUploadDao getDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second check under
    // the lock stops two threads that both saw null from building two DAOs.
    if (_fileUploadDao != null) {
      return _fileUploadDao;
    } else {
      synchronized(this) {
        if(_fileUploadDao == null) {
          _fileUploadDao = new FileUploadDao(this);
        }
        return _fileUploadDao;
      }
    }
  }
}
