/*
 * Stores ContentModel rows in the SQLite table content through Room as the TaskDao implementation.
 * The constructor prepares three statement adapters that share one column order and binding:
 * insert-or-replace for updateTasks, insert-or-ignore for saveTasks, and an update keyed by
 * contentId for updateTask. Each write method opens its own transaction, so a failure part way
 * through a list rolls the whole call back. Reads bind their ids into a pooled RoomSQLiteQuery,
 * map each cursor row back to a ContentModel by column name, and close the cursor and release the
 * query in finally blocks.
 */
package app.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.StringUtil;
import app.content5.ContentModel;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;

public final class ContentDaoImpl implements TaskDao {
    /**
     * Room database that owns every statement and transaction used here.
     */
    public final RoomDatabase database;
    /**
     * Inserts rows, skipping any incoming row that conflicts with one already stored.
     */
    public final EntityInsertionAdapter<ContentModel> insertIgnoreAdapter;

    /**
     * Updates the stored row whose contentId matches the entity.
     */
    public final EntityDeletionOrUpdateAdapter<ContentModel> updateAdapter;

    /**
     * Inserts rows, replacing any stored row an incoming one conflicts with.
     */
    public final EntityInsertionAdapter<ContentModel> insertOrReplaceAdapter;

    public ContentDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertOrReplaceAdapter = new EntityInsertionAdapter<ContentModel>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `content` (`contentId`,`title`,`type`,`imageUrl`,`openEpisodesCount`,`authorName`,`isUpdate`,`isEnd`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ContentModel entity) {
                // Parameters 1 to 8 follow the column list in the query, and each of the three
                // text columns binds SQL NULL when its getter returns null.
                statement.bindLong(1, entity.getContentId());
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                statement.bindLong(3, entity.getType());
                if (entity.getImageUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getImageUrl());
                }
                statement.bindLong(5, entity.getOpenEpisodesCount());
                if (entity.getAuthorName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getAuthorName());
                }
                // Booleans are stored as 1 or 0; the read methods turn any nonzero value back into
                // true.
                final int _tmp = entity.isUpdate() ? 1 : 0;
                statement.bindLong(7, _tmp);
                final int _tmp_1 = entity.isEnd() ? 1 : 0;
                statement.bindLong(8, _tmp_1);
            }
        };
        // The binding is the same as the replace adapter's; only the conflict clause of the query
        // differs.
        this.insertIgnoreAdapter = new EntityInsertionAdapter<ContentModel>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `content` (`contentId`,`title`,`type`,`imageUrl`,`openEpisodesCount`,`authorName`,`isUpdate`,`isEnd`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ContentModel entity) {
                statement.bindLong(1, entity.getContentId());
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                statement.bindLong(3, entity.getType());
                if (entity.getImageUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getImageUrl());
                }
                statement.bindLong(5, entity.getOpenEpisodesCount());
                if (entity.getAuthorName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getAuthorName());
                }
                final int _tmp = entity.isUpdate() ? 1 : 0;
                statement.bindLong(7, _tmp);
                final int _tmp_1 = entity.isEnd() ? 1 : 0;
                statement.bindLong(8, _tmp_1);
            }
        };
        // UPDATE OR ABORT stops the statement on a constraint conflict, and the error propagates
        // to the caller of updateTask.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ContentModel>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `content` SET `contentId` = ?,`title` = ?,`type` = ?,`imageUrl` = ?,`openEpisodesCount` = ?,`authorName` = ?,`isUpdate` = ?,`isEnd` = ? WHERE `contentId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ContentModel entity) {
                statement.bindLong(1, entity.getContentId());
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                statement.bindLong(3, entity.getType());
                if (entity.getImageUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getImageUrl());
                }
                statement.bindLong(5, entity.getOpenEpisodesCount());
                if (entity.getAuthorName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getAuthorName());
                }
                final int _tmp = entity.isUpdate() ? 1 : 0;
                statement.bindLong(7, _tmp);
                final int _tmp_1 = entity.isEnd() ? 1 : 0;
                statement.bindLong(8, _tmp_1);
                // The ninth parameter is the WHERE key and repeats the contentId of parameter 1,
                // so the key column is rewritten with the value it already has.
                statement.bindLong(9, entity.getContentId());
            }
        };
        final SharedSQLiteStatement _preparedStatementMap = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM content";
                return _query;
            }
        };
    }

    @Override
    public ContentModel getTask(int id) {
        // At most one row is mapped, so the query stops at the first match; the id is bound as
        // parameter 1.
        final String sql = "SELECT * FROM content WHERE contentId = ? LIMIT 1";
        final RoomSQLiteQuery _statementQuery = RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        _statementQuery.bindLong(_argIndex, id);
        // Room throws here if the call is made inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        final Cursor _cursorQuery = DBUtil.query(database, _statementQuery, false, null);
        try {
            // Columns are located by name, so a missing column throws instead of silently reading
            // a wrong index.
            final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursorQuery, "contentId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursorQuery, "title");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursorQuery, "type");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursorQuery, "imageUrl");
            final int _cursorIndexOfOpenEpisodesCount = CursorUtil.getColumnIndexOrThrow(_cursorQuery, "openEpisodesCount");
            final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursorQuery, "authorName");
            final int _cursorIndexOfIsUpdate = CursorUtil.getColumnIndexOrThrow(_cursorQuery, "isUpdate");
            final int _cursorIndexOfIsEnd = CursorUtil.getColumnIndexOrThrow(_cursorQuery, "isEnd");
            final ContentModel _result;
            // With no matching row the cursor is empty and the method returns null.
            if (_cursorQuery.moveToFirst()) {
                final int _tmpContentId = _cursorQuery.getInt(_cursorIndexOfContentId);
                final String _tmpTitle;
                // Text columns are checked for SQL NULL so the model receives a Java null.
                if (_cursorQuery.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursorQuery.getString(_cursorIndexOfTitle);
                }
                final int _tmpType = _cursorQuery.getInt(_cursorIndexOfType);
                final String _tmpImageUrl;
                if (_cursorQuery.isNull(_cursorIndexOfImageUrl)) {
                    _tmpImageUrl = null;
                } else {
                    _tmpImageUrl = _cursorQuery.getString(_cursorIndexOfImageUrl);
                }
                final int _tmpOpenEpisodesCount = _cursorQuery.getInt(_cursorIndexOfOpenEpisodesCount);
                final String _tmpAuthorName;
                if (_cursorQuery.isNull(_cursorIndexOfAuthorName)) {
                    _tmpAuthorName = null;
                } else {
                    _tmpAuthorName = _cursorQuery.getString(_cursorIndexOfAuthorName);
                }
                final boolean _tmpIsUpdate;
                final int _tmp;
                _tmp = _cursorQuery.getInt(_cursorIndexOfIsUpdate);
                _tmpIsUpdate = _tmp != 0;
                final boolean _tmpIsEnd;
                final int _tmp_1;
                _tmp_1 = _cursorQuery.getInt(_cursorIndexOfIsEnd);
                _tmpIsEnd = _tmp_1 != 0;
                // The constructor arguments follow the same eight-column order used by the bind
                // methods.
                _result = new ContentModel(_tmpContentId, _tmpTitle, _tmpType, _tmpImageUrl, _tmpOpenEpisodesCount, _tmpAuthorName, _tmpIsUpdate, _tmpIsEnd);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query back to Room's pool happen even when
            // mapping throws.
            _cursorQuery.close();
            _statementQuery.release();
        }
    }

    @Override
    public void updateTasks(List<ContentModel> tasks) {
        database.assertNotSuspendingTransaction();
        // All rows go in one transaction: setTransactionSuccessful is reached only if every insert
        // returns, otherwise endTransaction rolls all of them back.
        database.beginTransaction();
        try {
            // An incoming row that conflicts with a stored one replaces it instead of failing.
            insertOrReplaceAdapter.insert(tasks);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteTasks(List<Integer> idList) {
        database.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM content WHERE contentId IN (");
        // One placeholder per list entry, so ids [4, 9] give DELETE FROM content WHERE contentId
        // IN (?,?) with 4 bound at 1 and 9 at 2.
        StringUtil.appendPlaceholders(_stringBuilder, idList.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled and bound before the transaction opens; only its execution
        // runs inside it.
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        for (Integer _item : idList) {
            // A null entry binds SQL NULL, which equals no contentId, so it deletes nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        database.beginTransaction();
        try {
            // The count of deleted rows returned here is not used, and ids with no stored row are
            // simply skipped.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<ContentModel> getTasksByIds(int[] ids) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT * FROM content WHERE contentId IN (");
        final int _inputSize = ids.length;
        // Same placeholder scheme as deleteTasks, with one bound argument per array element.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        // acquire hands out a pooled query sized for the argument count; the finally block returns
        // it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int _item : ids) {
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // This read opens no transaction.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfOpenEpisodesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "openEpisodesCount");
            final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
            final int _cursorIndexOfIsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdate");
            final int _cursorIndexOfIsEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnd");
            // Rows come back in the order SQLite returns them, not the order of ids; an id with no
            // row is absent, and an id repeated in the array still yields one row.
            final List<ContentModel> _result = new ArrayList<ContentModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ContentModel _item_1;
                final int _tmpContentId;
                _tmpContentId = _cursor.getInt(_cursorIndexOfContentId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpImageUrl;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _tmpImageUrl = null;
                } else {
                    _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final int _tmpOpenEpisodesCount;
                _tmpOpenEpisodesCount = _cursor.getInt(_cursorIndexOfOpenEpisodesCount);
                final String _tmpAuthorName;
                if (_cursor.isNull(_cursorIndexOfAuthorName)) {
                    _tmpAuthorName = null;
                } else {
                    _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
                }
                final boolean _tmpIsUpdate;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsUpdate);
                _tmpIsUpdate = _tmp != 0;
                final boolean _tmpIsEnd;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsEnd);
                _tmpIsEnd = _tmp_1 != 0;
                _item_1 = new ContentModel(_tmpContentId, _tmpTitle, _tmpType, _tmpImageUrl, _tmpOpenEpisodesCount, _tmpAuthorName, _tmpIsUpdate, _tmpIsEnd);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateTask(ContentModel task) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle runs the UPDATE for this one entity; if no stored row has its contentId,
            // nothing changes and no error is raised.
            updateAdapter.handle(task);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void saveTasks(List<ContentModel> tasks) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // A stored row that conflicts with an incoming one stays unchanged, unlike
            // updateTasks, which overwrites it.
            insertIgnoreAdapter.insert(tasks);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
