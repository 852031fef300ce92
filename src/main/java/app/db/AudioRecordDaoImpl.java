/*
 * Stores, removes and reads rows of the audio_record table for the RecordDao interface, all over
 * one RoomDatabase. The constructor compiles an insertion adapter and a shared DELETE statement
 * once, and insert and delete reuse them inside a transaction. Each finder builds a pooled query
 * per call, binds its arguments, and copies each cursor row column by column into a CachedRecord.
 * It then closes the cursor and releases the query in a finally block. Every public method first
 * asserts that it is not running inside a suspending transaction before it touches the database.
 */
package app.db;
import androidx.room.util.StringUtil;
import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;
import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;


import java.util.ArrayList;
import java.util.List;


public final class AudioRecordDaoImpl implements RecordDao
{
    /**
     * The database that every method runs against; the insertion adapter and delete statement are
     * built on it, so all three share its connection and transaction state.
     */
    public final RoomDatabase __db;

    /**
     * Compiled once in the constructor and reused by insert; each call binds thirteen values
     * through bind below.
     */
    public final EntityInsertionAdapter<CachedRecord> __insertionAdapterOfCachedRecord;

    /**
     * Holds one reusable compiled DELETE statement; delete must acquire it before binding and
     * release it afterwards so later calls can reuse it.
     */
    public final SharedSQLiteStatement __preparedStmtOfDelete;

    public AudioRecordDaoImpl(final RoomDatabase __db)
    {
        this.__db = __db;
        this.__insertionAdapterOfCachedRecord =
            new EntityInsertionAdapter<CachedRecord>(__db)
            {
                @Override
                public String createQuery()
                {
                    // The column list fixes placeholder positions: position n in bind feeds the
                    // nth column named here, so adding or reordering a column means changing this
                    // string and bind together. OR REPLACE makes a row that conflicts on a
                    // uniqueness constraint replace the stored row instead of failing the insert.
                    return "INSERT OR REPLACE INTO `audio_record` (`key`,`pcmFilePath`,`mp3FilePath`,`waveFilePath`,`bgmList`,`bgmMark`,`volumeMark`,`duration`,`dialogueKey`,`bizType`,`extraData`,`soundEffects`,`bgmData`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
                }

                @Override
                public void bind(SupportSQLiteStatement statement, CachedRecord value)
                {
                    if (value.getKey() == null)
                    {
                        statement.bindNull(1);
                    } else
                    {
                        statement.bindString(1, value.getKey());
                    }
                    if (value.getValue() == null)
                    {
                        statement.bindNull(2);
                    } else
                    {
                        statement.bindString(2, value.getValue());
                    }
                    if (value.getExtra() == null)
                    {
                        statement.bindNull(3);
                    } else
                    {
                        statement.bindString(3, value.getExtra());
                    }
                    if (value.getType() == null)
                    {
                        statement.bindNull(4);
                    } else
                    {
                        statement.bindString(4, value.getType());
                    }
                    if (value.getTag() == null)
                    {
                        statement.bindNull(5);
                    } else
                    {
                        statement.bindString(5, value.getTag());
                    }
                    if (value.getTitle() == null)
                    {
                        statement.bindNull(6);
                    } else
                    {
                        statement.bindString(6, value.getTitle());
                    }
                    if (value.getUrl() == null)
                    {
                        statement.bindNull(7);
                    } else
                    {
                        statement.bindString(7, value.getUrl());
                    }
                    // Position 8 is the duration column; getVersion() is bound as a number with
                    // bindLong and has no null check, unlike the String getters around it.
                    statement.bindLong(8, value.getVersion());
                    if (value.getLabel() == null)
                    {
                        statement.bindNull(9);
                    } else
                    {
                        statement.bindString(9, value.getLabel());
                    }
                    if (value.getNote() == null)
                    {
                        statement.bindNull(10);
                    } else
                    {
                        statement.bindString(10, value.getNote());
                    }
                    if (value.getOwner() == null)
                    {
                        statement.bindNull(11);
                    } else
                    {
                        statement.bindString(11, value.getOwner());
                    }
                    if (value.getGroupName() == null)
                    {
                        statement.bindNull(12);
                    } else
                    {
                        statement.bindString(12, value.getGroupName());
                    }
                    if (value.getExtraJson() == null)
                    {
                        statement.bindNull(13);
                    } else
                    {
                        statement.bindString(13, value.getExtraJson());
                    }
                }
            };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db)
        {
            @Override
            public String createQuery()
            {
                // A single argument slot; delete binds it afresh on every call.
                final String query = "DELETE FROM audio_record WHERE `key` = ?";
                return query;
            }
        };
    }

    @Override
    public void insert(final CachedRecord ar)
    {
        // Rejects use from inside a suspending transaction, where a blocking call like this one
        // may not join the transaction.
        this.__db.assertNotSuspendingTransaction();
        // endTransaction in the finally block commits only if setTransactionSuccessful was
        // reached. If the adapter throws, that call is skipped and the insert is rolled back.
        this.__db.beginTransaction();
        try
        {
            // The adapter binds ar through bind and executes the INSERT OR REPLACE on the shared
            // compiled statement.
            this.__insertionAdapterOfCachedRecord.insert(ar);
            this.__db.setTransactionSuccessful();
        } finally
        {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(final String key)
    {
        this.__db.assertNotSuspendingTransaction();
        // Acquired before binding; because this compiled statement is shared, it is released only
        // in the finally block after the transaction ends.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDelete.acquire();
        // A null key binds SQL NULL. Since `key = NULL` is never true in SQL, delete(null) removes
        // no rows rather than throwing.
        if (key == null)
        {
            _stmt.bindNull(1);
        } else
        {
            _stmt.bindString(1, key);
        }
        // The delete runs in its own transaction, so a failure rolls it back, and
        // setTransactionSuccessful is reached only if executeUpdateDelete returns normally.
        this.__db.beginTransaction();
        try
        {
            // runs the DELETE statement
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally
        {
            this.__db.endTransaction();
            // Released after endTransaction and inside finally, so the shared statement goes back
            // for reuse even when the delete throws.
            this.__preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public CachedRecord findByKey(final String key)
    {
        final String _sql = "SELECT * FROM audio_record WHERE `key` = ?";
        // Takes a pooled query object with one argument slot; it must be released (see the finally
        // block) or the pool entry is not returned.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // With a null key nothing can match `key = ?`, so findByKey(null) returns null.
        if (key == null)
        {
            _statement.bindNull(_argIndex);
        } else
        {
            _statement.bindString(_argIndex, key);
        }
        this.__db.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and without a cancellation signal; the cursor
        // stays open until the finally block closes it.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try
        {
            // column indexes looked up by column name
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfPcmFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "pcmFilePath");
            final int _cursorIndexOfMp3FilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3FilePath");
            final int _cursorIndexOfWaveFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "waveFilePath");
            // Local variable names here do not always match the columns they read, for example
            // _cursorIndexOfBgmMap reads bgmList; the string literal is what selects the column.
            final int _cursorIndexOfBgmMap = CursorUtil.getColumnIndexOrThrow(_cursor, "bgmList");
            final int _cursorIndexOfBgmCount = CursorUtil.getColumnIndexOrThrow(_cursor, "bgmMark");
            final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeMark");
            final int _cursorIndexOfPcmDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "dialogueKey");
            final int _cursorIndexOfRecordStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "bizType");
            final int _cursorIndexOfBgmData = CursorUtil.getColumnIndexOrThrow(_cursor, "extraData");
            final int _cursorIndexOfSoundEffects = CursorUtil.getColumnIndexOrThrow(_cursor, "soundEffects");
            final int _cursorIndexOfBgmData_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "bgmData");
            final CachedRecord _result;
            // moveToFirst is false on an empty result, which yields null. If several rows match,
            // only the first is mapped.
            if (_cursor.moveToFirst())
            {
                final String _tmpKey;
                // Each String column is null-checked so that SQL NULL becomes Java null; the same
                // pattern repeats for every String column below.
                if (_cursor.isNull(_cursorIndexOfKey))
                {
                    _tmpKey = null;
                } else
                {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final String _tmpPcmFilePath;
                if (_cursor.isNull(_cursorIndexOfPcmFilePath))
                {
                    _tmpPcmFilePath = null;
                } else
                {
                    _tmpPcmFilePath = _cursor.getString(_cursorIndexOfPcmFilePath);
                }
                final String _tmpMp3FilePath;
                if (_cursor.isNull(_cursorIndexOfMp3FilePath))
                {
                    _tmpMp3FilePath = null;
                } else
                {
                    _tmpMp3FilePath = _cursor.getString(_cursorIndexOfMp3FilePath);
                }
                final String _tmpWaveFilePath;
                if (_cursor.isNull(_cursorIndexOfWaveFilePath))
                {
                    _tmpWaveFilePath = null;
                } else
                {
                    _tmpWaveFilePath = _cursor.getString(_cursorIndexOfWaveFilePath);
                }
                final String _tmpBgmMap;
                if (_cursor.isNull(_cursorIndexOfBgmMap))
                {
                    _tmpBgmMap = null;
                } else
                {
                    _tmpBgmMap = _cursor.getString(_cursorIndexOfBgmMap);
                }
                final String _tmpBgmCount;
                if (_cursor.isNull(_cursorIndexOfBgmCount))
                {
                    _tmpBgmCount = null;
                } else
                {
                    _tmpBgmCount = _cursor.getString(_cursorIndexOfBgmCount);
                }
                final String _tmpVolume;
                if (_cursor.isNull(_cursorIndexOfVolume))
                {
                    _tmpVolume = null;
                } else
                {
                    _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
                }
                final int _tmpPcmDuration;
                // duration is read with getInt and, unlike the String columns, has no null check.
                _tmpPcmDuration = _cursor.getInt(_cursorIndexOfPcmDuration);
                final String _tmpExtraData;
                if (_cursor.isNull(_cursorIndexOfExtraData))
                {
                    _tmpExtraData = null;
                } else
                {
                    _tmpExtraData = _cursor.getString(_cursorIndexOfExtraData);
                }
                final String _tmpRecordStatus;
                if (_cursor.isNull(_cursorIndexOfRecordStatus))
                {
                    _tmpRecordStatus = null;
                } else
                {
                    _tmpRecordStatus = _cursor.getString(_cursorIndexOfRecordStatus);
                }
                final String _tmpBgmData;
                if (_cursor.isNull(_cursorIndexOfBgmData))
                {
                    _tmpBgmData = null;
                } else
                {
                    _tmpBgmData = _cursor.getString(_cursorIndexOfBgmData);
                }
                final String _tmpSoundEffects;
                if (_cursor.isNull(_cursorIndexOfSoundEffects))
                {
                    _tmpSoundEffects = null;
                } else
                {
                    _tmpSoundEffects = _cursor.getString(_cursorIndexOfSoundEffects);
                }
                final String _tmpBgmData_1;
                if (_cursor.isNull(_cursorIndexOfBgmData_1))
                {
                    _tmpBgmData_1 = null;
                } else
                {
                    _tmpBgmData_1 = _cursor.getString(_cursorIndexOfBgmData_1);
                }
                // Arguments go in the table's column order, key through bgmData, matching the
                // order the cursor indexes were looked up.
                _result = new CachedRecord(_tmpKey, _tmpPcmFilePath, _tmpMp3FilePath, _tmpWaveFilePath, _tmpBgmMap, _tmpBgmCount, _tmpVolume, _tmpPcmDuration, _tmpExtraData, _tmpRecordStatus, _tmpBgmData, _tmpSoundEffects, _tmpBgmData_1);
            } else
            {
                _result = null;
            }
            return _result;
        } finally
        {
            // The cursor is closed before the pooled query is released, and both happen in
            // finally, so they are freed even when getColumnIndexOrThrow throws for a missing
            // column.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CachedRecord> findAllByKeys(final List<String> keys)
    {
        final StringBuilder _stringBuilder = new StringBuilder();
        // The IN list is matched against the bizType column, so each string in keys is compared
        // with bizType values, not with the key column.
        _stringBuilder.append("SELECT * FROM audio_record WHERE `bizType` in (");
        // A null keys list throws NullPointerException here, before any query is built.
        final int _inputSize = keys.size();
        // placeholders for the IN list
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // For example, three keys give "SELECT * FROM audio_record WHERE `bizType` in (?,?,?)". An
        // empty list gives "in ()", which SQLite evaluates as false, so the method returns an
        // empty list.
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One argument slot per list element, so the pooled query has exactly as many slots as
        // placeholders.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Elements are bound in iteration order starting at position 1. A null element binds SQL
        // NULL, which matches no row in an IN comparison.
        for (final String _item : keys)
        {
            if (_item == null)
            {
                _statement.bindNull(_argIndex);
            } else
            {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try
        {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfPcmFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "pcmFilePath");
            final int _cursorIndexOfMp3FilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3FilePath");
            final int _cursorIndexOfWaveFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "waveFilePath");
            final int _cursorIndexOfBgmMap = CursorUtil.getColumnIndexOrThrow(_cursor, "bgmList");
            final int _cursorIndexOfBgmCount = CursorUtil.getColumnIndexOrThrow(_cursor, "bgmMark");
            final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeMark");
            final int _cursorIndexOfPcmDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "dialogueKey");
            final int _cursorIndexOfRecordStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "bizType");
            final int _cursorIndexOfBgmData = CursorUtil.getColumnIndexOrThrow(_cursor, "extraData");
            final int _cursorIndexOfSoundEffects = CursorUtil.getColumnIndexOrThrow(_cursor, "soundEffects");
            final int _cursorIndexOfBgmData_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "bgmData");
            // Sized to the row count so the list need not grow while rows are added.
            final List<CachedRecord> _result = new ArrayList<CachedRecord>(_cursor.getCount());
            // moveToNext starts from before the first row and visits each row once; an empty
            // cursor leaves the list empty, so the method returns an empty list rather than null.
            while (_cursor.moveToNext())
            {
                final CachedRecord _item_1;
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey))
                {
                    _tmpKey = null;
                } else
                {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final String _tmpPcmFilePath;
                if (_cursor.isNull(_cursorIndexOfPcmFilePath))
                {
                    _tmpPcmFilePath = null;
                } else
                {
                    _tmpPcmFilePath = _cursor.getString(_cursorIndexOfPcmFilePath);
                }
                final String _tmpMp3FilePath;
                if (_cursor.isNull(_cursorIndexOfMp3FilePath))
                {
                    _tmpMp3FilePath = null;
                } else
                {
                    _tmpMp3FilePath = _cursor.getString(_cursorIndexOfMp3FilePath);
                }
                final String _tmpWaveFilePath;
                if (_cursor.isNull(_cursorIndexOfWaveFilePath))
                {
                    _tmpWaveFilePath = null;
                } else
                {
                    _tmpWaveFilePath = _cursor.getString(_cursorIndexOfWaveFilePath);
                }
                final String _tmpBgmMap;
                if (_cursor.isNull(_cursorIndexOfBgmMap))
                {
                    _tmpBgmMap = null;
                } else
                {
                    _tmpBgmMap = _cursor.getString(_cursorIndexOfBgmMap);
                }
                final String _tmpBgmCount;
                if (_cursor.isNull(_cursorIndexOfBgmCount))
                {
                    _tmpBgmCount = null;
                } else
                {
                    _tmpBgmCount = _cursor.getString(_cursorIndexOfBgmCount);
                }
                final String _tmpVolume;
                if (_cursor.isNull(_cursorIndexOfVolume))
                {
                    _tmpVolume = null;
                } else
                {
                    _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
                }
                final int _tmpPcmDuration;
                // As in findByKey, duration is read with getInt and no null check.
                _tmpPcmDuration = _cursor.getInt(_cursorIndexOfPcmDuration);
                final String _tmpExtraData;
                if (_cursor.isNull(_cursorIndexOfExtraData))
                {
                    _tmpExtraData = null;
                } else
                {
                    _tmpExtraData = _cursor.getString(_cursorIndexOfExtraData);
                }
                final String _tmpRecordStatus;
                if (_cursor.isNull(_cursorIndexOfRecordStatus))
                {
                    _tmpRecordStatus = null;
                } else
                {
                    _tmpRecordStatus = _cursor.getString(_cursorIndexOfRecordStatus);
                }
                final String _tmpBgmData;
                if (_cursor.isNull(_cursorIndexOfBgmData))
                {
                    _tmpBgmData = null;
                } else
                {
                    _tmpBgmData = _cursor.getString(_cursorIndexOfBgmData);
                }
                final String _tmpSoundEffects;
                if (_cursor.isNull(_cursorIndexOfSoundEffects))
                {
                    _tmpSoundEffects = null;
                } else
                {
                    _tmpSoundEffects = _cursor.getString(_cursorIndexOfSoundEffects);
                }
                final String _tmpBgmData_1;
                if (_cursor.isNull(_cursorIndexOfBgmData_1))
                {
                    _tmpBgmData_1 = null;
                } else
                {
                    _tmpBgmData_1 = _cursor.getString(_cursorIndexOfBgmData_1);
                }
                // Built with the same argument order as findByKey, from key through bgmData.
                _item_1 = new CachedRecord(_tmpKey, _tmpPcmFilePath, _tmpMp3FilePath, _tmpWaveFilePath, _tmpBgmMap, _tmpBgmCount, _tmpVolume, _tmpPcmDuration, _tmpExtraData, _tmpRecordStatus, _tmpBgmData, _tmpSoundEffects, _tmpBgmData_1);
                _result.add(_item_1);
            }
            return _result;
        } finally
        {
            // Same cleanup order as findByKey: the cursor is closed first and the pooled query
            // released second, even on failure.
            _cursor.close();
            _statement.release();
        }
    }
}
