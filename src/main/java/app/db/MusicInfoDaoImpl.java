/*
 * Saves and reads rows of the music_info table for the SessionDao interface on one RoomDatabase.
 * save writes through an INSERT OR REPLACE adapter that is compiled once in the constructor and
 * run inside a transaction. findAllByKeys and findByKey each acquire a pooled query, bind their
 * key arguments and copy the six columns of each row into a Session. Both release the cursor and
 * query in a finally block. Each method asserts it is outside a suspending transaction before it
 * uses the database.
 */
package app.db;
import androidx.room.util.StringUtil;
import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;
import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;


import java.util.ArrayList;
import java.util.List;


public final class MusicInfoDaoImpl implements SessionDao
{
    public final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by every save call.
     */
    public final EntityInsertionAdapter<Session> __insertionAdapterOfMusicInfo;

    public MusicInfoDaoImpl(final RoomDatabase __db)
    {
        this.__db = __db;
        this.__insertionAdapterOfMusicInfo =
            new EntityInsertionAdapter<Session>(__db)
            {
                @Override
                public String createQuery()
                {
                    // Placeholder positions follow this column list: getData() fills filePath,
                    // getStatus() fills duration, getTimestamp() fills size, getSource() fills
                    // title and getExtra() fills imageUrl. A conflicting row is replaced rather
                    // than rejected.
                    return "INSERT OR REPLACE INTO `music_info` (`key`,`filePath`,`duration`,`size`,`title`,`imageUrl`) VALUES (?,?,?,?,?,?)";
                }

                @Override
                public void bind(SupportSQLiteStatement statement, Session value)
                {
                    if (value.getKey() == null)
                    {
                        statement.bindNull(1);
                    } else
                    {
                        statement.bindString(1, value.getKey());
                    }
                    if (value.getData() == null)
                    {
                        statement.bindNull(2);
                    } else
                    {
                        statement.bindString(2, value.getData());
                    }
                    // The values at positions 3 and 4 are bound with bindLong and no null check,
                    // while the String getters around them can bind SQL NULL.
                    statement.bindLong(3, value.getStatus());
                    statement.bindLong(4, value.getTimestamp());
                    if (value.getSource() == null)
                    {
                        statement.bindNull(5);
                    } else
                    {
                        statement.bindString(5, value.getSource());
                    }
                    if (value.getExtra() == null)
                    {
                        statement.bindNull(6);
                    } else
                    {
                        statement.bindString(6, value.getExtra());
                    }
                }
            };
    }

    @Override
    public void save(final Session musicInfo)
    {
        this.__db.assertNotSuspendingTransaction();
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the insert back.
        this.__db.beginTransaction();
        try
        {
            this.__insertionAdapterOfMusicInfo.insert(musicInfo);
            this.__db.setTransactionSuccessful();
        } finally
        {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<Session> findAllByKeys(final List<String> keys)
    {
        final StringBuilder _stringBuilder = new StringBuilder();
        // Unlike the audio_record lookup, this IN list is matched against the key column.
        _stringBuilder.append("SELECT * FROM music_info WHERE `key` in (");
        // A null keys list throws NullPointerException here, before the query is built.
        final int _inputSize = keys.size();
        // placeholders for the IN list
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // For example, two keys give "SELECT * FROM music_info WHERE `key` in (?,?)". An empty
        // list gives "in ()", which SQLite treats as false, so the result is an empty list.
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in list order from position 1. A null element binds SQL NULL and can
        // match no row; a duplicate key still returns the matching row only once, since IN tests
        // membership.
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
            // column indexes looked up by column name
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            // Presized from the row count; the loop below visits each row once, and no rows leaves
            // the list empty.
            final List<Session> _result = new ArrayList<Session>(_cursor.getCount());
            while (_cursor.moveToNext())
            {
                final Session _item_1;
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey))
                {
                    _tmpKey = null;
                } else
                {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final String _tmpFilePath;
                if (_cursor.isNull(_cursorIndexOfFilePath))
                {
                    _tmpFilePath = null;
                } else
                {
                    _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                final int _tmpDuration;
                // duration is read with getInt and size with getLong, neither with a null check,
                // while the String columns map SQL NULL to null.
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle))
                {
                    _tmpTitle = null;
                } else
                {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpImageUrl;
                if (_cursor.isNull(_cursorIndexOfImageUrl))
                {
                    _tmpImageUrl = null;
                } else
                {
                    _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                // The constructor receives the columns in table order: key, filePath, duration,
                // size, title, imageUrl.
                _item_1 = new Session(_tmpKey, _tmpFilePath, _tmpDuration, _tmpSize, _tmpTitle, _tmpImageUrl);
                _result.add(_item_1);
            }
            return _result;
        } finally
        {
            // Closing the cursor and releasing the pooled query in finally frees both even when a
            // column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Session findByKey(final String key)
    {
        final String _sql = "SELECT * FROM music_info WHERE `key` = ?";
        // One argument slot for the key; the pooled query is returned in the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // With a null key no row satisfies `key = ?`, so findByKey(null) returns null.
        if (key == null)
        {
            _statement.bindNull(_argIndex);
        } else
        {
            _statement.bindString(_argIndex, key);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try
        {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final Session _result;
            // An empty result gives null; if several rows match, only the first is mapped.
            if (_cursor.moveToFirst())
            {
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey))
                {
                    _tmpKey = null;
                } else
                {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final String _tmpFilePath;
                if (_cursor.isNull(_cursorIndexOfFilePath))
                {
                    _tmpFilePath = null;
                } else
                {
                    _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                final int _tmpDuration;
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle))
                {
                    _tmpTitle = null;
                } else
                {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpImageUrl;
                if (_cursor.isNull(_cursorIndexOfImageUrl))
                {
                    _tmpImageUrl = null;
                } else
                {
                    _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                // Uses the same column-to-argument order as findAllByKeys.
                _result = new Session(_tmpKey, _tmpFilePath, _tmpDuration, _tmpSize, _tmpTitle, _tmpImageUrl);
            } else
            {
                _result = null;
            }
            return _result;
        } finally
        {
            // Same cleanup as findAllByKeys, run whether the mapping succeeds or throws.
            _cursor.close();
            _statement.release();
        }
    }
}
