/*
 * Saves, deletes and looks up rows of the dialogue table for the ProfileDao interface on a shared
 * RoomDatabase. The constructor compiles an INSERT OR REPLACE adapter and a reusable DELETE
 * statement once. saveProfile and delete then run those statements inside a transaction, while
 * findProfile acquires a pooled query per call and maps at most one row into a Profile.
 */
package app.db;
import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;
import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;


public final class DialogueDaoImpl implements ProfileDao
{
    public final RoomDatabase __db;

    /**
     * Reused by saveProfile; it binds three values per call.
     */
    public final EntityInsertionAdapter<Profile> __insertionAdapterOfDialogue;

    public final SharedSQLiteStatement __preparedStmtOfDelete;

    public DialogueDaoImpl(final RoomDatabase __db)
    {
        this.__db = __db;
        this.__insertionAdapterOfDialogue =
            new EntityInsertionAdapter<Profile>(__db)
            {
                @Override
                public String createQuery()
                {
                    // Positions follow this column list: getKey() fills key, getName() fills
                    // filePath and getToken() fills dialogue. A row that conflicts on a uniqueness
                    // constraint is replaced rather than rejected.
                    return "INSERT OR REPLACE INTO `dialogue` (`key`,`filePath`,`dialogue`) VALUES (?,?,?)";
                }

                @Override
                public void bind(SupportSQLiteStatement statement, Profile value)
                {
                    // Each getter is null-checked so that null is stored as SQL NULL through
                    // bindNull.
                    if (value.getKey() == null)
                    {
                        statement.bindNull(1);
                    } else
                    {
                        statement.bindString(1, value.getKey());
                    }
                    if (value.getName() == null)
                    {
                        statement.bindNull(2);
                    } else
                    {
                        statement.bindString(2, value.getName());
                    }
                    if (value.getToken() == null)
                    {
                        statement.bindNull(3);
                    } else
                    {
                        statement.bindString(3, value.getToken());
                    }
                }
            };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db)
        {
            @Override
            public String createQuery()
            {
                final String query = "DELETE FROM dialogue WHERE `key` = ?";
                return query;
            }
        };
    }

    @Override
    public void saveProfile(final Profile dialogue)
    {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try
        {
            // Runs inside the transaction opened above, so endTransaction commits the insert only
            // if setTransactionSuccessful is reached.
            this.__insertionAdapterOfDialogue.insert(dialogue);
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
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDelete.acquire();
        // A null key binds SQL NULL, and `key = NULL` matches nothing, so delete(null) removes no
        // rows.
        if (key == null)
        {
            _stmt.bindNull(1);
        } else
        {
            _stmt.bindString(1, key);
        }
        this.__db.beginTransaction();
        try
        {
            // runs the DELETE statement
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally
        {
            this.__db.endTransaction();
            // Returned to the shared holder after the transaction ends, even if the delete threw.
            this.__preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public Profile findProfile(final String key)
    {
        final String _sql = "SELECT * FROM dialogue WHERE `key` = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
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
            // column indexes looked up by column name
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            final int _cursorIndexOfDialogue = CursorUtil.getColumnIndexOrThrow(_cursor, "dialogue");
            final Profile _result;
            // An empty result gives null; when several rows match, only the first becomes a
            // Profile.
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
                final String _tmpDialogue;
                if (_cursor.isNull(_cursorIndexOfDialogue))
                {
                    _tmpDialogue = null;
                } else
                {
                    _tmpDialogue = _cursor.getString(_cursorIndexOfDialogue);
                }
                // Column values go into the constructor in table order: key, filePath, dialogue.
                _result = new Profile(_tmpKey, _tmpFilePath, _tmpDialogue);
            } else
            {
                _result = null;
            }
            return _result;
        } finally
        {
            // The cursor is closed and the pooled query released in finally, so both are freed
            // even if a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }
}
