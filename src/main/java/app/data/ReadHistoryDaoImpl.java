/*
 * Persists reading-history rows in the SQLite table read_history through Room, and rebuilds them
 * as ReadHistoryModel objects. Writes come in four kinds: updateTasks inserts or replaces whole
 * rows; saveProgress only ever raises a row's openCount; markClaimed sets status to -1 with a new
 * update_at; deleteTasks removes rows by contentId. The list readers treat rows with status >= 0
 * as visible history, newest last_read_time first, while getPendingTasks returns exactly the
 * status -1 rows that markClaimed leaves behind. Every DAO method blocks the calling thread,
 * asserts it is not inside a suspending transaction, and releases its pooled statement or closes
 * its cursor in a finally block.
 */
package app.data;
import androidx.room.util.StringUtil;

import androidx.room.util.CursorUtil;
import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;


import java.util.ArrayList;
import java.util.List;

import app.content5.ReadHistoryModel;


/**
 * Implements TaskQuery over one RoomDatabase. The column order fixed by the insert SQL, the bind
 * indices in the adapter and the 25-argument ReadHistoryModel constructor calls in the readers
 * must all stay in step. A new or reordered column has to be changed in all of them, or values
 * land in the wrong field.
 */
public final class ReadHistoryDaoImpl implements TaskQuery {

    /**
     * Database handle that each method uses to open transactions, run queries and compile its
     * ad-hoc statements. It is the same instance that was passed to every statement and adapter
     * built in the constructor.
     */
    public final RoomDatabase __db;

    /**
     * Writes whole ReadHistoryModel rows for updateTasks. It uses INSERT OR REPLACE, so a row that
     * conflicts with an existing one on a unique or primary key replaces it instead of failing the
     * batch.
     */
    public final EntityInsertionAdapter<ReadHistoryModel> __insertionAdapterOfReadHistoryModel;

    /**
     * Reusable UPDATE statement for saveProgress. Each acquire must be paired with a release, so
     * that the same compiled statement can be handed out again on the next call.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateOpenCount;

    /**
     * Builds the insertion adapter and the prepared statements against the given database. Nothing
     * runs against the database here; each statement only supplies its SQL text through
     * createQuery, for later use.
     */
    public ReadHistoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfReadHistoryModel = new EntityInsertionAdapter<ReadHistoryModel>(__db) {
            @Override
            public String createQuery() {
                // The 25 columns listed here map one to one, in order, to bind indices 1 to 25 in
                // bind below. The Java timestamp field is stored in the column update_at, and
                // lastReadTime in last_read_time.
                return "INSERT OR REPLACE INTO `read_history` (`contentId`,`contentType`,`episodeId`,`weight`,`maxEpisodeId`,`maxWeight`,`readPercentage`,`readEpisodeCount`,`update_at`,`firstReadTime`,`last_read_time`,`readWeightStr`,`episodeTitle`,`status`,`openCount`,`position`,`contentDub`,`readCount`,`totalCount`,`isReadLatestEpisode`,`isFee`,`contentSource`,`contentLanguage`,`nextEpisodeId`,`updateEpisodeCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ReadHistoryModel value) {
                stmt.bindLong(1, value.getContentId());
                stmt.bindLong(2, value.getContentType());
                stmt.bindLong(3, value.getEpisodeId());
                stmt.bindLong(4, value.getWeight());
                stmt.bindLong(5, value.getMaxEpisodeId());
                stmt.bindLong(6, value.getMaxWeight());
                stmt.bindLong(7, value.getReadPercentage());
                stmt.bindLong(8, value.getReadEpisodeCount());
                // The model's timestamp fills update_at, the same column that markClaimed and
                // saveProgress overwrite. getTasksSince also filters and sorts on this column.
                stmt.bindLong(9, value.getTimestamp());
                stmt.bindLong(10, value.getFirstReadTime());
                // lastReadTime fills last_read_time, which is the sort key, newest first, for
                // getTasksInRange, getTasksByType, getAllTasks and last.
                stmt.bindLong(11, value.getLastReadTime());
                // readWeightStr may be null. Binding an explicit NULL keeps the column empty, and
                // the readers turn it back into null through their isNull check.
                if (value.getReadWeightStr() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getReadWeightStr());
                }
                // The episode title is handled the same way: a null title is stored as SQL NULL
                // instead of being passed to bindString.
                if (value.getEpisodeTitle() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getEpisodeTitle());
                }
                // The status written here decides which read queries see the row. Values of 0 and
                // above appear in the recency lists, exactly 0 qualifies for last, and -1 shows up
                // in getPendingTasks.
                stmt.bindLong(14, value.getStatus());
                // openCount is written as given here. Only saveProgress adds the rule that the
                // stored value may only grow.
                stmt.bindLong(15, value.getOpenCount());
                stmt.bindLong(16, value.getPosition());
                // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
                // The readers map any nonzero value back to true.
                final int _tmp = value.getContentDub() ? 1 : 0;
                stmt.bindLong(17, _tmp);
                stmt.bindLong(18, value.getReadCount());
                stmt.bindLong(19, value.getTotalCount());
                // isReadLatestEpisode is stored with the same 1/0 encoding.
                final int _tmp_1 = value.isReadLatestEpisode() ? 1 : 0;
                stmt.bindLong(20, _tmp_1);
                // isFee is stored with the same 1/0 encoding.
                final int _tmp_2 = value.isFee() ? 1 : 0;
                stmt.bindLong(21, _tmp_2);
                // contentSource is stored as a plain integer. getTasksSince returns only rows
                // where it is below 2.
                stmt.bindLong(22, value.getContentSource());
                // contentLanguage may be null, and that matters: getTasksSince returns only rows
                // whose contentLanguage IS NULL, so storing a non-null language keeps a row out of
                // that query.
                if (value.getContentLanguage() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getContentLanguage());
                }
                // The last two placeholders, 24 and 25, close the column list. They must stay last
                // to line up with nextEpisodeId and updateEpisodeCount in the SQL.
                stmt.bindLong(24, value.getNextEpisodeId());
                stmt.bindLong(25, value.getUpdateEpisodeCount());
            }
        };
        // These two statements are created but never kept or used by this class.
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE read_history SET status = -1 , update_at = ? ";
                return _query;
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM read_history";
                return _query;
            }
        };
        // The guard openCount < ? lets this update run only when the new count is strictly larger
        // than the stored one. Example: with openCount 3 stored, a call with 5 writes 5, but a
        // call with 3 or 2 matches no row. In that case updateEpisodeCount and update_at also stay
        // unchanged.
        this.__preparedStmtOfUpdateOpenCount = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder order is: new openCount, updateEpisodeCount, update_at, contentId,
                // and then the openCount again as the guard value. saveProgress binds its
                // arguments in exactly that order.
                final String _query = "UPDATE read_history SET openCount = ?, updateEpisodeCount = ?, update_at = ? WHERE contentId = ? AND openCount < ?";
                return _query;
            }
        };
    }

    /**
     * Inserts or replaces every model in the list inside one transaction, so either the whole
     * batch is stored or, if one row throws, none of it is. An empty list commits without writing
     * anything.
     */
    @Override
    public void updateTasks(final List<ReadHistoryModel> stories) {
        // Room throws here if the call is made from inside a suspending transaction. A blocking
        // call at that point could deadlock against the transaction's own thread.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter binds and runs its INSERT OR REPLACE once for each element, in list
            // order. If the list holds two models that conflict on the same key, the later one
            // wins.
            __insertionAdapterOfReadHistoryModel.insert(stories);
            // Without this mark, endTransaction in the finally block rolls the whole batch back.
            // If insert throws, the mark is skipped and the rollback happens.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Raises the open count of the row with contentId id and, in the same statement, sets
     * updateEpisodeCount to total and update_at to timeStamp. All three columns change together,
     * or none do, depending on the openCount guard.
     */
    @Override
    public void saveProgress(final int id, final int openCount, final int total,
            final long timeStamp) {
        __db.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement, or a fresh one if it is already in use.
        // The matching release is in the finally block below.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOpenCount.acquire();
        int _argIndex = 1;
        // Index 1 is the new openCount value for the SET clause.
        _stmt.bindLong(_argIndex, openCount);
        _argIndex = 2;
        // Index 2 sets updateEpisodeCount from total.
        _stmt.bindLong(_argIndex, total);
        _argIndex = 3;
        // Index 3 sets update_at, which also changes where the row falls in getTasksSince's
        // update_at window.
        _stmt.bindLong(_argIndex, timeStamp);
        _argIndex = 4;
        // Index 4 picks the row by contentId.
        _stmt.bindLong(_argIndex, id);
        _argIndex = 5;
        // The same openCount is bound again at index 5 as the upper bound in the WHERE clause.
        // That is what makes the stored count only ever increase.
        _stmt.bindLong(_argIndex, openCount);
        __db.beginTransaction();
        try {
            // The number of changed rows is not checked. An unknown id or a non-increasing
            // openCount simply updates nothing and still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement goes back to the shared slot only after the transaction has ended, so
            // the next saveProgress can reuse it even if this update threw.
            __preparedStmtOfUpdateOpenCount.release(_stmt);
        }
    }

    /**
     * Returns one page of visible rows (status >= 0), newest last_read_time first. The page skips
     * offset rows and then takes up to limit rows. Example: offset 20 and limit 10 give the 21st
     * to 30th most recently read entries, or fewer near the end.
     */
    @Override
    public List<ReadHistoryModel> getTasksInRange(final int offset, final int limit) {
        final String _sql = "SELECT * FROM read_history WHERE status >= 0 ORDER BY last_read_time DESC LIMIT ? OFFSET? ";
        // Borrows a pooled query object sized for two arguments. It is returned to the pool in the
        // finally block once the cursor has been read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // LIMIT is the first placeholder in the SQL, so limit is bound at index 1 even though it
        // is the second method parameter. offset follows at index 2.
        _statement.bindLong(_argIndex, limit);
        _argIndex = 2;
        _statement.bindLong(_argIndex, offset);
        // The check runs after binding but before any database access, so a misuse throws before a
        // cursor is opened.
        __db.assertNotSuspendingTransaction();
        // The cursor is opened outside the try block. Its close and the statement's release in
        // finally therefore only run once the query has succeeded.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, rather than once for
            // every row. A missing column throws here, before any row is read.
            final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
            final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
            final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
            final int _cursorIndexOfMaxEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "maxEpisodeId");
            final int _cursorIndexOfMaxWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "maxWeight");
            final int _cursorIndexOfReadPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "readPercentage");
            final int _cursorIndexOfReadEpisodeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "readEpisodeCount");
            // The column update_at feeds the model's timestamp field, matching the bind index 9
            // used on insert.
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
            final int _cursorIndexOfFirstReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "firstReadTime");
            final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_time");
            final int _cursorIndexOfReadWeightStr = CursorUtil.getColumnIndexOrThrow(_cursor, "readWeightStr");
            final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfOpenCount = CursorUtil.getColumnIndexOrThrow(_cursor, "openCount");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfContentDub = CursorUtil.getColumnIndexOrThrow(_cursor, "contentDub");
            final int _cursorIndexOfReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "readCount");
            final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCount");
            final int _cursorIndexOfIsReadLatestEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadLatestEpisode");
            final int _cursorIndexOfIsFee = CursorUtil.getColumnIndexOrThrow(_cursor, "isFee");
            final int _cursorIndexOfContentSource = CursorUtil.getColumnIndexOrThrow(_cursor, "contentSource");
            final int _cursorIndexOfContentLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLanguage");
            final int _cursorIndexOfNextEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextEpisodeId");
            final int _cursorIndexOfUpdateEpisodeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "updateEpisodeCount");
            // The list is presized to the cursor's row count, which is at most limit.
            final List<ReadHistoryModel> _result = new ArrayList<ReadHistoryModel>(_cursor.getCount());
            // moveToNext walks the rows in the ORDER BY order. An empty result skips the loop and
            // returns an empty list, never null.
            while(_cursor.moveToNext()) {
                final int _tmpContentId;
                _tmpContentId = _cursor.getInt(_cursorIndexOfContentId);
                final int _tmpContentType;
                _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
                final int _tmpEpisodeId;
                _tmpEpisodeId = _cursor.getInt(_cursorIndexOfEpisodeId);
                final int _tmpWeight;
                _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
                final int _tmpMaxEpisodeId;
                _tmpMaxEpisodeId = _cursor.getInt(_cursorIndexOfMaxEpisodeId);
                final int _tmpMaxWeight;
                _tmpMaxWeight = _cursor.getInt(_cursorIndexOfMaxWeight);
                final int _tmpReadPercentage;
                _tmpReadPercentage = _cursor.getInt(_cursorIndexOfReadPercentage);
                final int _tmpReadEpisodeCount;
                _tmpReadEpisodeCount = _cursor.getInt(_cursorIndexOfReadEpisodeCount);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final long _tmpFirstReadTime;
                _tmpFirstReadTime = _cursor.getLong(_cursorIndexOfFirstReadTime);
                final long _tmpLastReadTime;
                _tmpLastReadTime = _cursor.getLong(_cursorIndexOfLastReadTime);
                final String _tmpReadWeightStr;
                // The string columns are checked with isNull first, so that SQL NULL becomes Java
                // null.
                if (_cursor.isNull(_cursorIndexOfReadWeightStr)) {
                    _tmpReadWeightStr = null;
                } else {
                    _tmpReadWeightStr = _cursor.getString(_cursorIndexOfReadWeightStr);
                }
                final String _tmpEpisodeTitle;
                if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
                    _tmpEpisodeTitle = null;
                } else {
                    _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
                }
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final int _tmpOpenCount;
                _tmpOpenCount = _cursor.getInt(_cursorIndexOfOpenCount);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                final boolean _tmpContentDub;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfContentDub);
                // contentDub comes back as an integer, and any value other than 0 becomes true.
                _tmpContentDub = _tmp != 0;
                final int _tmpReadCount;
                _tmpReadCount = _cursor.getInt(_cursorIndexOfReadCount);
                final int _tmpTotalCount;
                _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
                final boolean _tmpIsReadLatestEpisode;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsReadLatestEpisode);
                _tmpIsReadLatestEpisode = _tmp_1 != 0;
                final boolean _tmpIsFee;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsFee);
                _tmpIsFee = _tmp_2 != 0;
                final int _tmpContentSource;
                _tmpContentSource = _cursor.getInt(_cursorIndexOfContentSource);
                final String _tmpContentLanguage;
                if (_cursor.isNull(_cursorIndexOfContentLanguage)) {
                    _tmpContentLanguage = null;
                } else {
                    _tmpContentLanguage = _cursor.getString(_cursorIndexOfContentLanguage);
                }
                final int _tmpNextEpisodeId;
                _tmpNextEpisodeId = _cursor.getInt(_cursorIndexOfNextEpisodeId);
                final int _tmpUpdateEpisodeCount;
                _tmpUpdateEpisodeCount = _cursor.getInt(_cursorIndexOfUpdateEpisodeCount);
                // The constructor arguments follow the same 25-column order as the insert, with
                // timestamp taken from update_at.
                _result.add(new ReadHistoryModel(_tmpContentId, _tmpContentType, _tmpEpisodeId, _tmpWeight, _tmpMaxEpisodeId, _tmpMaxWeight, _tmpReadPercentage, _tmpReadEpisodeCount, _tmpTimestamp, _tmpFirstReadTime, _tmpLastReadTime, _tmpReadWeightStr, _tmpEpisodeTitle, _tmpStatus, _tmpOpenCount, _tmpPosition, _tmpContentDub, _tmpReadCount, _tmpTotalCount, _tmpIsReadLatestEpisode, _tmpIsFee, _tmpContentSource, _tmpContentLanguage, _tmpNextEpisodeId, _tmpUpdateEpisodeCount));
            }
            return _result;
        } finally {
            // Closes the cursor and returns the query object to the pool whether the mapping
            // succeeded or threw.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Takes only a row count. It returns the newest count rows with status >= 0, ordered by
     * last_read_time descending, with no filter on contentType. In SQLite a negative LIMIT means
     * no limit, so a negative count returns every visible row.
     */
    @Override
    public List<ReadHistoryModel> getTasksByType(final int count) {
        final String _sql = "SELECT * FROM read_history WHERE status >= 0 ORDER BY last_read_time DESC LIMIT ?";
        // One placeholder, for the LIMIT value.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, count);
        // The thread check comes after binding and before the query runs, as in the other readers.
        __db.assertNotSuspendingTransaction();
        // The query runs outside the try, so the finally block only has to clean up a cursor that
        // was actually opened.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The name lookups are the same as in getTasksInRange. Changing a column name means
            // changing it in every reader.
            final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
            final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
            final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
            final int _cursorIndexOfMaxEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "maxEpisodeId");
            final int _cursorIndexOfMaxWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "maxWeight");
            final int _cursorIndexOfReadPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "readPercentage");
            final int _cursorIndexOfReadEpisodeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "readEpisodeCount");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
            final int _cursorIndexOfFirstReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "firstReadTime");
            final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_time");
            final int _cursorIndexOfReadWeightStr = CursorUtil.getColumnIndexOrThrow(_cursor, "readWeightStr");
            final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfOpenCount = CursorUtil.getColumnIndexOrThrow(_cursor, "openCount");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfContentDub = CursorUtil.getColumnIndexOrThrow(_cursor, "contentDub");
            final int _cursorIndexOfReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "readCount");
            final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCount");
            final int _cursorIndexOfIsReadLatestEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadLatestEpisode");
            final int _cursorIndexOfIsFee = CursorUtil.getColumnIndexOrThrow(_cursor, "isFee");
            final int _cursorIndexOfContentSource = CursorUtil.getColumnIndexOrThrow(_cursor, "contentSource");
            final int _cursorIndexOfContentLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLanguage");
            final int _cursorIndexOfNextEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextEpisodeId");
            final int _cursorIndexOfUpdateEpisodeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "updateEpisodeCount");
            // The capacity comes from the cursor's row count, which is at most count for a
            // non-negative count.
            final List<ReadHistoryModel> _result = new ArrayList<ReadHistoryModel>(_cursor.getCount());
            // Each row is mapped field by field in column order. A result with no rows gives an
            // empty list.
            while(_cursor.moveToNext()) {
                final int _tmpContentId;
                _tmpContentId = _cursor.getInt(_cursorIndexOfContentId);
                final int _tmpContentType;
                _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
                final int _tmpEpisodeId;
                _tmpEpisodeId = _cursor.getInt(_cursorIndexOfEpisodeId);
                final int _tmpWeight;
                _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
                final int _tmpMaxEpisodeId;
                _tmpMaxEpisodeId = _cursor.getInt(_cursorIndexOfMaxEpisodeId);
                final int _tmpMaxWeight;
                _tmpMaxWeight = _cursor.getInt(_cursorIndexOfMaxWeight);
                final int _tmpReadPercentage;
                _tmpReadPercentage = _cursor.getInt(_cursorIndexOfReadPercentage);
                final int _tmpReadEpisodeCount;
                _tmpReadEpisodeCount = _cursor.getInt(_cursorIndexOfReadEpisodeCount);
                final long _tmpTimestamp;
                // update_at is read as a long into the timestamp field.
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final long _tmpFirstReadTime;
                _tmpFirstReadTime = _cursor.getLong(_cursorIndexOfFirstReadTime);
                final long _tmpLastReadTime;
                _tmpLastReadTime = _cursor.getLong(_cursorIndexOfLastReadTime);
                final String _tmpReadWeightStr;
                // The nullable text column readWeightStr is checked with isNull before it is read.
                if (_cursor.isNull(_cursorIndexOfReadWeightStr)) {
                    _tmpReadWeightStr = null;
                } else {
                    _tmpReadWeightStr = _cursor.getString(_cursorIndexOfReadWeightStr);
                }
                final String _tmpEpisodeTitle;
                if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
                    _tmpEpisodeTitle = null;
                } else {
                    _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
                }
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final int _tmpOpenCount;
                _tmpOpenCount = _cursor.getInt(_cursorIndexOfOpenCount);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                final boolean _tmpContentDub;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfContentDub);
                // A stored value of 1 (or any nonzero value) for contentDub becomes true.
                _tmpContentDub = _tmp != 0;
                final int _tmpReadCount;
                _tmpReadCount = _cursor.getInt(_cursorIndexOfReadCount);
                final int _tmpTotalCount;
                _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
                final boolean _tmpIsReadLatestEpisode;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsReadLatestEpisode);
                _tmpIsReadLatestEpisode = _tmp_1 != 0;
                final boolean _tmpIsFee;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsFee);
                _tmpIsFee = _tmp_2 != 0;
                final int _tmpContentSource;
                _tmpContentSource = _cursor.getInt(_cursorIndexOfContentSource);
                final String _tmpContentLanguage;
                if (_cursor.isNull(_cursorIndexOfContentLanguage)) {
                    _tmpContentLanguage = null;
                } else {
                    _tmpContentLanguage = _cursor.getString(_cursorIndexOfContentLanguage);
                }
                final int _tmpNextEpisodeId;
                _tmpNextEpisodeId = _cursor.getInt(_cursorIndexOfNextEpisodeId);
                final int _tmpUpdateEpisodeCount;
                _tmpUpdateEpisodeCount = _cursor.getInt(_cursorIndexOfUpdateEpisodeCount);
                // The constructor arguments are in the same order as the insert columns.
                _result.add(new ReadHistoryModel(_tmpContentId, _tmpContentType, _tmpEpisodeId, _tmpWeight, _tmpMaxEpisodeId, _tmpMaxWeight, _tmpReadPercentage, _tmpReadEpisodeCount, _tmpTimestamp, _tmpFirstReadTime, _tmpLastReadTime, _tmpReadWeightStr, _tmpEpisodeTitle, _tmpStatus, _tmpOpenCount, _tmpPosition, _tmpContentDub, _tmpReadCount, _tmpTotalCount, _tmpIsReadLatestEpisode, _tmpIsFee, _tmpContentSource, _tmpContentLanguage, _tmpNextEpisodeId, _tmpUpdateEpisodeCount));
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even if a column lookup threw.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row with status >= 0, newest last_read_time first, with no paging. The whole
     * result is loaded into memory at once.
     */
    @Override
    public List<ReadHistoryModel> getAllTasks() {
        final String _sql = "SELECT * FROM read_history WHERE status >= 0 ORDER BY last_read_time DESC";
        // The query has no placeholders, so the pooled query object is acquired with zero
        // arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // This assertion throws if the call is made from inside a suspending transaction, and it
        // runs before the cursor opens.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved once per call. A renamed column fails here with an
            // exception.
            final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
            final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
            final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
            final int _cursorIndexOfMaxEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "maxEpisodeId");
            final int _cursorIndexOfMaxWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "maxWeight");
            final int _cursorIndexOfReadPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "readPercentage");
            final int _cursorIndexOfReadEpisodeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "readEpisodeCount");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
            final int _cursorIndexOfFirstReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "firstReadTime");
            final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_time");
            final int _cursorIndexOfReadWeightStr = CursorUtil.getColumnIndexOrThrow(_cursor, "readWeightStr");
            final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfOpenCount = CursorUtil.getColumnIndexOrThrow(_cursor, "openCount");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfContentDub = CursorUtil.getColumnIndexOrThrow(_cursor, "contentDub");
            final int _cursorIndexOfReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "readCount");
            final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCount");
            final int _cursorIndexOfIsReadLatestEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadLatestEpisode");
            final int _cursorIndexOfIsFee = CursorUtil.getColumnIndexOrThrow(_cursor, "isFee");
            final int _cursorIndexOfContentSource = CursorUtil.getColumnIndexOrThrow(_cursor, "contentSource");
            final int _cursorIndexOfContentLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLanguage");
            final int _cursorIndexOfNextEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextEpisodeId");
            final int _cursorIndexOfUpdateEpisodeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "updateEpisodeCount");
            // The list is presized to the number of visible rows.
            final List<ReadHistoryModel> _result = new ArrayList<ReadHistoryModel>(_cursor.getCount());
            // Rows arrive newest first. An empty table or no row with status >= 0 gives an empty
            // list.
            while(_cursor.moveToNext()) {
                final int _tmpContentId;
                _tmpContentId = _cursor.getInt(_cursorIndexOfContentId);
                final int _tmpContentType;
                _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
                final int _tmpEpisodeId;
                _tmpEpisodeId = _cursor.getInt(_cursorIndexOfEpisodeId);
                final int _tmpWeight;
                _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
                final int _tmpMaxEpisodeId;
                _tmpMaxEpisodeId = _cursor.getInt(_cursorIndexOfMaxEpisodeId);
                final int _tmpMaxWeight;
                _tmpMaxWeight = _cursor.getInt(_cursorIndexOfMaxWeight);
                final int _tmpReadPercentage;
                _tmpReadPercentage = _cursor.getInt(_cursorIndexOfReadPercentage);
                final int _tmpReadEpisodeCount;
                _tmpReadEpisodeCount = _cursor.getInt(_cursorIndexOfReadEpisodeCount);
                final long _tmpTimestamp;
                // update_at becomes the model's timestamp.
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final long _tmpFirstReadTime;
                _tmpFirstReadTime = _cursor.getLong(_cursorIndexOfFirstReadTime);
                final long _tmpLastReadTime;
                _tmpLastReadTime = _cursor.getLong(_cursorIndexOfLastReadTime);
                final String _tmpReadWeightStr;
                // A null readWeightStr stays null instead of being read as text.
                if (_cursor.isNull(_cursorIndexOfReadWeightStr)) {
                    _tmpReadWeightStr = null;
                } else {
                    _tmpReadWeightStr = _cursor.getString(_cursorIndexOfReadWeightStr);
                }
                final String _tmpEpisodeTitle;
                if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
                    _tmpEpisodeTitle = null;
                } else {
                    _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
                }
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final int _tmpOpenCount;
                _tmpOpenCount = _cursor.getInt(_cursorIndexOfOpenCount);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                final boolean _tmpContentDub;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfContentDub);
                // The 1/0 stored for contentDub becomes a boolean again, with any nonzero value
                // read as true.
                _tmpContentDub = _tmp != 0;
                final int _tmpReadCount;
                _tmpReadCount = _cursor.getInt(_cursorIndexOfReadCount);
                final int _tmpTotalCount;
                _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
                final boolean _tmpIsReadLatestEpisode;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsReadLatestEpisode);
                _tmpIsReadLatestEpisode = _tmp_1 != 0;
                final boolean _tmpIsFee;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsFee);
                _tmpIsFee = _tmp_2 != 0;
                final int _tmpContentSource;
                _tmpContentSource = _cursor.getInt(_cursorIndexOfContentSource);
                final String _tmpContentLanguage;
                if (_cursor.isNull(_cursorIndexOfContentLanguage)) {
                    _tmpContentLanguage = null;
                } else {
                    _tmpContentLanguage = _cursor.getString(_cursorIndexOfContentLanguage);
                }
                final int _tmpNextEpisodeId;
                _tmpNextEpisodeId = _cursor.getInt(_cursorIndexOfNextEpisodeId);
                final int _tmpUpdateEpisodeCount;
                _tmpUpdateEpisodeCount = _cursor.getInt(_cursorIndexOfUpdateEpisodeCount);
                // Each model is built with the same 25-argument order as in the other readers.
                _result.add(new ReadHistoryModel(_tmpContentId, _tmpContentType, _tmpEpisodeId, _tmpWeight, _tmpMaxEpisodeId, _tmpMaxWeight, _tmpReadPercentage, _tmpReadEpisodeCount, _tmpTimestamp, _tmpFirstReadTime, _tmpLastReadTime, _tmpReadWeightStr, _tmpEpisodeTitle, _tmpStatus, _tmpOpenCount, _tmpPosition, _tmpContentDub, _tmpReadCount, _tmpTotalCount, _tmpIsReadLatestEpisode, _tmpIsFee, _tmpContentSource, _tmpContentLanguage, _tmpNextEpisodeId, _tmpUpdateEpisodeCount));
            }
            return _result;
        } finally {
            // The cursor is closed and the statement returned to the pool in every case.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Pages through rows changed strictly after timestamp, oldest update_at first, 50 rows at a
     * time. It keeps only rows with contentSource below 2 and a NULL contentLanguage, and it does
     * not filter on status, so rows marked -1 by markClaimed are included. Example: offset 0
     * returns the first 50 matches and offset 50 the next 50.
     */
    @Override
    public List<ReadHistoryModel> getTasksSince(final long timestamp, final int offset) {
        // The page size of 50 is fixed in the SQL text. Callers advance offset in steps of 50 to
        // walk the whole window.
        final String _sql = "SELECT * FROM read_history WHERE update_at > ? and contentSource < 2 and contentLanguage is null ORDER BY update_at LIMIT 50 OFFSET? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Index 1 is the exclusive lower bound on update_at, so a row whose update_at equals
        // timestamp is left out.
        _statement.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        // Index 2 is the OFFSET value.
        _statement.bindLong(_argIndex, offset);
        __db.assertNotSuspendingTransaction();
        // The query runs before the try, and the finally block then closes the cursor it opened.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up once per call, before any row is read.
            final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
            final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
            final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
            final int _cursorIndexOfMaxEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "maxEpisodeId");
            final int _cursorIndexOfMaxWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "maxWeight");
            final int _cursorIndexOfReadPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "readPercentage");
            final int _cursorIndexOfReadEpisodeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "readEpisodeCount");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
            final int _cursorIndexOfFirstReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "firstReadTime");
            final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_time");
            final int _cursorIndexOfReadWeightStr = CursorUtil.getColumnIndexOrThrow(_cursor, "readWeightStr");
            final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfOpenCount = CursorUtil.getColumnIndexOrThrow(_cursor, "openCount");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfContentDub = CursorUtil.getColumnIndexOrThrow(_cursor, "contentDub");
            final int _cursorIndexOfReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "readCount");
            final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCount");
            final int _cursorIndexOfIsReadLatestEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadLatestEpisode");
            final int _cursorIndexOfIsFee = CursorUtil.getColumnIndexOrThrow(_cursor, "isFee");
            final int _cursorIndexOfContentSource = CursorUtil.getColumnIndexOrThrow(_cursor, "contentSource");
            final int _cursorIndexOfContentLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLanguage");
            final int _cursorIndexOfNextEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextEpisodeId");
            final int _cursorIndexOfUpdateEpisodeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "updateEpisodeCount");
            // The list capacity is at most 50, the fixed page size.
            final List<ReadHistoryModel> _result = new ArrayList<ReadHistoryModel>(_cursor.getCount());
            // Rows come in ascending update_at order. No match gives an empty list.
            while(_cursor.moveToNext()) {
                final int _tmpContentId;
                _tmpContentId = _cursor.getInt(_cursorIndexOfContentId);
                final int _tmpContentType;
                _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
                final int _tmpEpisodeId;
                _tmpEpisodeId = _cursor.getInt(_cursorIndexOfEpisodeId);
                final int _tmpWeight;
                _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
                final int _tmpMaxEpisodeId;
                _tmpMaxEpisodeId = _cursor.getInt(_cursorIndexOfMaxEpisodeId);
                final int _tmpMaxWeight;
                _tmpMaxWeight = _cursor.getInt(_cursorIndexOfMaxWeight);
                final int _tmpReadPercentage;
                _tmpReadPercentage = _cursor.getInt(_cursorIndexOfReadPercentage);
                final int _tmpReadEpisodeCount;
                _tmpReadEpisodeCount = _cursor.getInt(_cursorIndexOfReadEpisodeCount);
                final long _tmpTimestamp;
                // The timestamp field is taken from update_at, the column this query filters and
                // sorts on.
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final long _tmpFirstReadTime;
                _tmpFirstReadTime = _cursor.getLong(_cursorIndexOfFirstReadTime);
                final long _tmpLastReadTime;
                _tmpLastReadTime = _cursor.getLong(_cursorIndexOfLastReadTime);
                final String _tmpReadWeightStr;
                // readWeightStr keeps its null when the column is NULL.
                if (_cursor.isNull(_cursorIndexOfReadWeightStr)) {
                    _tmpReadWeightStr = null;
                } else {
                    _tmpReadWeightStr = _cursor.getString(_cursorIndexOfReadWeightStr);
                }
                final String _tmpEpisodeTitle;
                if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
                    _tmpEpisodeTitle = null;
                } else {
                    _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
                }
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final int _tmpOpenCount;
                _tmpOpenCount = _cursor.getInt(_cursorIndexOfOpenCount);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                final boolean _tmpContentDub;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfContentDub);
                _tmpContentDub = _tmp != 0;
                final int _tmpReadCount;
                _tmpReadCount = _cursor.getInt(_cursorIndexOfReadCount);
                final int _tmpTotalCount;
                _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
                final boolean _tmpIsReadLatestEpisode;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsReadLatestEpisode);
                _tmpIsReadLatestEpisode = _tmp_1 != 0;
                final boolean _tmpIsFee;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsFee);
                _tmpIsFee = _tmp_2 != 0;
                final int _tmpContentSource;
                _tmpContentSource = _cursor.getInt(_cursorIndexOfContentSource);
                final String _tmpContentLanguage;
                // Every row in this result has a NULL contentLanguage because of the WHERE clause,
                // so this branch sets null here. The else branch is shared mapping code that this
                // query does not reach.
                if (_cursor.isNull(_cursorIndexOfContentLanguage)) {
                    _tmpContentLanguage = null;
                } else {
                    _tmpContentLanguage = _cursor.getString(_cursorIndexOfContentLanguage);
                }
                final int _tmpNextEpisodeId;
                _tmpNextEpisodeId = _cursor.getInt(_cursorIndexOfNextEpisodeId);
                final int _tmpUpdateEpisodeCount;
                _tmpUpdateEpisodeCount = _cursor.getInt(_cursorIndexOfUpdateEpisodeCount);
                // The models are built in the same argument order as in every other reader.
                _result.add(new ReadHistoryModel(_tmpContentId, _tmpContentType, _tmpEpisodeId, _tmpWeight, _tmpMaxEpisodeId, _tmpMaxWeight, _tmpReadPercentage, _tmpReadEpisodeCount, _tmpTimestamp, _tmpFirstReadTime, _tmpLastReadTime, _tmpReadWeightStr, _tmpEpisodeTitle, _tmpStatus, _tmpOpenCount, _tmpPosition, _tmpContentDub, _tmpReadCount, _tmpTotalCount, _tmpIsReadLatestEpisode, _tmpIsFee, _tmpContentSource, _tmpContentLanguage, _tmpNextEpisodeId, _tmpUpdateEpisodeCount));
            }
            return _result;
        } finally {
            // Cleanup runs even if the mapping throws partway through a page.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one row by contentId, whatever its status, so a row with status -1 can still be
     * returned. It returns null when no row has that id.
     */
    @Override
    public ReadHistoryModel getTask(final int id) {
        // LIMIT 1 keeps at most one row, so only a single moveToFirst is needed below.
        final String _sql = "SELECT * FROM read_history WHERE contentId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The id is bound as the only argument.
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        // The cursor is opened before the try, as in the list readers.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The column lookups are the same as in the list readers. They run even when the
            // cursor turns out to be empty.
            final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
            final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
            final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
            final int _cursorIndexOfMaxEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "maxEpisodeId");
            final int _cursorIndexOfMaxWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "maxWeight");
            final int _cursorIndexOfReadPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "readPercentage");
            final int _cursorIndexOfReadEpisodeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "readEpisodeCount");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
            final int _cursorIndexOfFirstReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "firstReadTime");
            final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_time");
            final int _cursorIndexOfReadWeightStr = CursorUtil.getColumnIndexOrThrow(_cursor, "readWeightStr");
            final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfOpenCount = CursorUtil.getColumnIndexOrThrow(_cursor, "openCount");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfContentDub = CursorUtil.getColumnIndexOrThrow(_cursor, "contentDub");
            final int _cursorIndexOfReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "readCount");
            final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCount");
            final int _cursorIndexOfIsReadLatestEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadLatestEpisode");
            final int _cursorIndexOfIsFee = CursorUtil.getColumnIndexOrThrow(_cursor, "isFee");
            final int _cursorIndexOfContentSource = CursorUtil.getColumnIndexOrThrow(_cursor, "contentSource");
            final int _cursorIndexOfContentLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLanguage");
            final int _cursorIndexOfNextEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextEpisodeId");
            final int _cursorIndexOfUpdateEpisodeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "updateEpisodeCount");
            final ReadHistoryModel _result;
            // moveToFirst returns false on an empty cursor, and the else branch then makes the
            // result null. Callers must handle a missing row.
            if (_cursor.moveToFirst()) {
                final int _tmpContentId;
                _tmpContentId = _cursor.getInt(_cursorIndexOfContentId);
                final int _tmpContentType;
                _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
                final int _tmpEpisodeId;
                _tmpEpisodeId = _cursor.getInt(_cursorIndexOfEpisodeId);
                final int _tmpWeight;
                _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
                final int _tmpMaxEpisodeId;
                _tmpMaxEpisodeId = _cursor.getInt(_cursorIndexOfMaxEpisodeId);
                final int _tmpMaxWeight;
                _tmpMaxWeight = _cursor.getInt(_cursorIndexOfMaxWeight);
                final int _tmpReadPercentage;
                _tmpReadPercentage = _cursor.getInt(_cursorIndexOfReadPercentage);
                final int _tmpReadEpisodeCount;
                _tmpReadEpisodeCount = _cursor.getInt(_cursorIndexOfReadEpisodeCount);
                final long _tmpTimestamp;
                // update_at is read into the model's timestamp.
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final long _tmpFirstReadTime;
                _tmpFirstReadTime = _cursor.getLong(_cursorIndexOfFirstReadTime);
                final long _tmpLastReadTime;
                _tmpLastReadTime = _cursor.getLong(_cursorIndexOfLastReadTime);
                final String _tmpReadWeightStr;
                // A NULL readWeightStr maps to null.
                if (_cursor.isNull(_cursorIndexOfReadWeightStr)) {
                    _tmpReadWeightStr = null;
                } else {
                    _tmpReadWeightStr = _cursor.getString(_cursorIndexOfReadWeightStr);
                }
                final String _tmpEpisodeTitle;
                if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
                    _tmpEpisodeTitle = null;
                } else {
                    _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
                }
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final int _tmpOpenCount;
                _tmpOpenCount = _cursor.getInt(_cursorIndexOfOpenCount);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                final boolean _tmpContentDub;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfContentDub);
                // Any nonzero contentDub value becomes true.
                _tmpContentDub = _tmp != 0;
                final int _tmpReadCount;
                _tmpReadCount = _cursor.getInt(_cursorIndexOfReadCount);
                final int _tmpTotalCount;
                _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
                final boolean _tmpIsReadLatestEpisode;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsReadLatestEpisode);
                _tmpIsReadLatestEpisode = _tmp_1 != 0;
                final boolean _tmpIsFee;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsFee);
                _tmpIsFee = _tmp_2 != 0;
                final int _tmpContentSource;
                _tmpContentSource = _cursor.getInt(_cursorIndexOfContentSource);
                final String _tmpContentLanguage;
                if (_cursor.isNull(_cursorIndexOfContentLanguage)) {
                    _tmpContentLanguage = null;
                } else {
                    _tmpContentLanguage = _cursor.getString(_cursorIndexOfContentLanguage);
                }
                final int _tmpNextEpisodeId;
                _tmpNextEpisodeId = _cursor.getInt(_cursorIndexOfNextEpisodeId);
                final int _tmpUpdateEpisodeCount;
                _tmpUpdateEpisodeCount = _cursor.getInt(_cursorIndexOfUpdateEpisodeCount);
                // The single model is built with the shared 25-argument order.
                _result = new ReadHistoryModel(_tmpContentId, _tmpContentType, _tmpEpisodeId, _tmpWeight, _tmpMaxEpisodeId, _tmpMaxWeight, _tmpReadPercentage, _tmpReadEpisodeCount, _tmpTimestamp, _tmpFirstReadTime, _tmpLastReadTime, _tmpReadWeightStr, _tmpEpisodeTitle, _tmpStatus, _tmpOpenCount, _tmpPosition, _tmpContentDub, _tmpReadCount, _tmpTotalCount, _tmpIsReadLatestEpisode, _tmpIsFee, _tmpContentSource, _tmpContentLanguage, _tmpNextEpisodeId, _tmpUpdateEpisodeCount);
            } else {
                // This is the only path that returns null: no row has this contentId.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor and statement are cleaned up whether or not a row was found.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes every row whose contentId is in the list, all in one statement inside a transaction.
     * Because the SQL text depends on the list size, it is compiled on each call instead of coming
     * from a shared prepared statement.
     */
    @Override
    public void deleteTasks(final List<Integer> stories) {
        __db.assertNotSuspendingTransaction();
        // The IN clause gets one placeholder per element. Example: three ids produce DELETE FROM
        // read_history WHERE contentId IN (?,?,?).
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM read_history WHERE contentId IN (");
        final int _inputSize = stories.size();
        // appendPlaceholders writes _inputSize question marks separated by commas.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled after the SQL string is complete, so the number of
        // placeholders matches the list size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        // SQLite parameter indices start at 1, and each element takes the next one in list order.
        int _argIndex = 1;
        for (Integer _item : stories) {
            // A null element is bound as SQL NULL. An IN list never matches NULL, so that entry
            // deletes nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            // The number of deleted rows is not returned. Ids with no matching row are skipped
            // silently.
            _stmt.executeUpdateDelete();
            // The delete becomes durable only when this mark is reached before endTransaction.
            // Otherwise it is rolled back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns exactly the rows with status -1, which is the state that markClaimed sets. The SQL
     * has no ORDER BY, so callers cannot rely on any particular order.
     */
    @Override
    public List<ReadHistoryModel> getPendingTasks() {
        final String _sql = "SELECT * FROM read_history WHERE status = -1";
        // The query has no parameters, so the pooled query object is acquired with a count of
        // zero.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The assertion runs before any database access.
        __db.assertNotSuspendingTransaction();
        // The cursor is opened outside the try, and the finally block closes it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name once per call.
            final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
            final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
            final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
            final int _cursorIndexOfMaxEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "maxEpisodeId");
            final int _cursorIndexOfMaxWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "maxWeight");
            final int _cursorIndexOfReadPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "readPercentage");
            final int _cursorIndexOfReadEpisodeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "readEpisodeCount");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
            final int _cursorIndexOfFirstReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "firstReadTime");
            final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_time");
            final int _cursorIndexOfReadWeightStr = CursorUtil.getColumnIndexOrThrow(_cursor, "readWeightStr");
            final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfOpenCount = CursorUtil.getColumnIndexOrThrow(_cursor, "openCount");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfContentDub = CursorUtil.getColumnIndexOrThrow(_cursor, "contentDub");
            final int _cursorIndexOfReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "readCount");
            final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCount");
            final int _cursorIndexOfIsReadLatestEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadLatestEpisode");
            final int _cursorIndexOfIsFee = CursorUtil.getColumnIndexOrThrow(_cursor, "isFee");
            final int _cursorIndexOfContentSource = CursorUtil.getColumnIndexOrThrow(_cursor, "contentSource");
            final int _cursorIndexOfContentLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLanguage");
            final int _cursorIndexOfNextEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextEpisodeId");
            final int _cursorIndexOfUpdateEpisodeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "updateEpisodeCount");
            // The list is presized to the number of pending rows.
            final List<ReadHistoryModel> _result = new ArrayList<ReadHistoryModel>(_cursor.getCount());
            // Rows come back in whatever order SQLite yields them. With no pending rows the result
            // is an empty list.
            while(_cursor.moveToNext()) {
                final int _tmpContentId;
                _tmpContentId = _cursor.getInt(_cursorIndexOfContentId);
                final int _tmpContentType;
                _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
                final int _tmpEpisodeId;
                _tmpEpisodeId = _cursor.getInt(_cursorIndexOfEpisodeId);
                final int _tmpWeight;
                _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
                final int _tmpMaxEpisodeId;
                _tmpMaxEpisodeId = _cursor.getInt(_cursorIndexOfMaxEpisodeId);
                final int _tmpMaxWeight;
                _tmpMaxWeight = _cursor.getInt(_cursorIndexOfMaxWeight);
                final int _tmpReadPercentage;
                _tmpReadPercentage = _cursor.getInt(_cursorIndexOfReadPercentage);
                final int _tmpReadEpisodeCount;
                _tmpReadEpisodeCount = _cursor.getInt(_cursorIndexOfReadEpisodeCount);
                final long _tmpTimestamp;
                // update_at here holds the timestamp that markClaimed stamped on the row.
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final long _tmpFirstReadTime;
                _tmpFirstReadTime = _cursor.getLong(_cursorIndexOfFirstReadTime);
                final long _tmpLastReadTime;
                _tmpLastReadTime = _cursor.getLong(_cursorIndexOfLastReadTime);
                final String _tmpReadWeightStr;
                // A NULL readWeightStr becomes null.
                if (_cursor.isNull(_cursorIndexOfReadWeightStr)) {
                    _tmpReadWeightStr = null;
                } else {
                    _tmpReadWeightStr = _cursor.getString(_cursorIndexOfReadWeightStr);
                }
                final String _tmpEpisodeTitle;
                if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
                    _tmpEpisodeTitle = null;
                } else {
                    _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
                }
                final int _tmpStatus;
                // With the WHERE status = -1 filter, this value is -1 for every row returned.
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final int _tmpOpenCount;
                _tmpOpenCount = _cursor.getInt(_cursorIndexOfOpenCount);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                final boolean _tmpContentDub;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfContentDub);
                // The 1/0 contentDub value becomes a boolean.
                _tmpContentDub = _tmp != 0;
                final int _tmpReadCount;
                _tmpReadCount = _cursor.getInt(_cursorIndexOfReadCount);
                final int _tmpTotalCount;
                _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
                final boolean _tmpIsReadLatestEpisode;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsReadLatestEpisode);
                _tmpIsReadLatestEpisode = _tmp_1 != 0;
                final boolean _tmpIsFee;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsFee);
                _tmpIsFee = _tmp_2 != 0;
                final int _tmpContentSource;
                _tmpContentSource = _cursor.getInt(_cursorIndexOfContentSource);
                final String _tmpContentLanguage;
                if (_cursor.isNull(_cursorIndexOfContentLanguage)) {
                    _tmpContentLanguage = null;
                } else {
                    _tmpContentLanguage = _cursor.getString(_cursorIndexOfContentLanguage);
                }
                final int _tmpNextEpisodeId;
                _tmpNextEpisodeId = _cursor.getInt(_cursorIndexOfNextEpisodeId);
                final int _tmpUpdateEpisodeCount;
                _tmpUpdateEpisodeCount = _cursor.getInt(_cursorIndexOfUpdateEpisodeCount);
                // Each pending row becomes a model in the usual argument order.
                _result.add(new ReadHistoryModel(_tmpContentId, _tmpContentType, _tmpEpisodeId, _tmpWeight, _tmpMaxEpisodeId, _tmpMaxWeight, _tmpReadPercentage, _tmpReadEpisodeCount, _tmpTimestamp, _tmpFirstReadTime, _tmpLastReadTime, _tmpReadWeightStr, _tmpEpisodeTitle, _tmpStatus, _tmpOpenCount, _tmpPosition, _tmpContentDub, _tmpReadCount, _tmpTotalCount, _tmpIsReadLatestEpisode, _tmpIsFee, _tmpContentSource, _tmpContentLanguage, _tmpNextEpisodeId, _tmpUpdateEpisodeCount));
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released on every path.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the most recently read row whose status is exactly 0, or null if there is none. Rows
     * with a positive status appear in the list readers but never here.
     */
    @Override
    public ReadHistoryModel last() {
        // ORDER BY last_read_time DESC with LIMIT 1 picks the newest row. If two rows share the
        // same last_read_time, SQLite picks one of them.
        final String _sql = "SELECT * FROM read_history WHERE status = 0 ORDER BY last_read_time DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The thread check comes before the cursor opens.
        __db.assertNotSuspendingTransaction();
        // The query runs before the try, so cleanup covers only a cursor that was opened.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The column lookups run even if the result turns out to be empty.
            final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
            final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
            final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
            final int _cursorIndexOfMaxEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "maxEpisodeId");
            final int _cursorIndexOfMaxWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "maxWeight");
            final int _cursorIndexOfReadPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "readPercentage");
            final int _cursorIndexOfReadEpisodeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "readEpisodeCount");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
            final int _cursorIndexOfFirstReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "firstReadTime");
            final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_time");
            final int _cursorIndexOfReadWeightStr = CursorUtil.getColumnIndexOrThrow(_cursor, "readWeightStr");
            final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfOpenCount = CursorUtil.getColumnIndexOrThrow(_cursor, "openCount");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfContentDub = CursorUtil.getColumnIndexOrThrow(_cursor, "contentDub");
            final int _cursorIndexOfReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "readCount");
            final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCount");
            final int _cursorIndexOfIsReadLatestEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadLatestEpisode");
            final int _cursorIndexOfIsFee = CursorUtil.getColumnIndexOrThrow(_cursor, "isFee");
            final int _cursorIndexOfContentSource = CursorUtil.getColumnIndexOrThrow(_cursor, "contentSource");
            final int _cursorIndexOfContentLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLanguage");
            final int _cursorIndexOfNextEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextEpisodeId");
            final int _cursorIndexOfUpdateEpisodeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "updateEpisodeCount");
            final ReadHistoryModel _result;
            // An empty result skips the mapping and leads to the null below.
            if (_cursor.moveToFirst()) {
                final int _tmpContentId;
                _tmpContentId = _cursor.getInt(_cursorIndexOfContentId);
                final int _tmpContentType;
                _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
                final int _tmpEpisodeId;
                _tmpEpisodeId = _cursor.getInt(_cursorIndexOfEpisodeId);
                final int _tmpWeight;
                _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
                final int _tmpMaxEpisodeId;
                _tmpMaxEpisodeId = _cursor.getInt(_cursorIndexOfMaxEpisodeId);
                final int _tmpMaxWeight;
                _tmpMaxWeight = _cursor.getInt(_cursorIndexOfMaxWeight);
                final int _tmpReadPercentage;
                _tmpReadPercentage = _cursor.getInt(_cursorIndexOfReadPercentage);
                final int _tmpReadEpisodeCount;
                _tmpReadEpisodeCount = _cursor.getInt(_cursorIndexOfReadEpisodeCount);
                final long _tmpTimestamp;
                // update_at fills the timestamp field.
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final long _tmpFirstReadTime;
                _tmpFirstReadTime = _cursor.getLong(_cursorIndexOfFirstReadTime);
                final long _tmpLastReadTime;
                _tmpLastReadTime = _cursor.getLong(_cursorIndexOfLastReadTime);
                final String _tmpReadWeightStr;
                // A NULL readWeightStr is returned as null.
                if (_cursor.isNull(_cursorIndexOfReadWeightStr)) {
                    _tmpReadWeightStr = null;
                } else {
                    _tmpReadWeightStr = _cursor.getString(_cursorIndexOfReadWeightStr);
                }
                final String _tmpEpisodeTitle;
                if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
                    _tmpEpisodeTitle = null;
                } else {
                    _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
                }
                final int _tmpStatus;
                // Because of the WHERE clause, this value is always 0 for a returned row.
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final int _tmpOpenCount;
                _tmpOpenCount = _cursor.getInt(_cursorIndexOfOpenCount);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                final boolean _tmpContentDub;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfContentDub);
                // Any nonzero stored contentDub value becomes true.
                _tmpContentDub = _tmp != 0;
                final int _tmpReadCount;
                _tmpReadCount = _cursor.getInt(_cursorIndexOfReadCount);
                final int _tmpTotalCount;
                _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
                final boolean _tmpIsReadLatestEpisode;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsReadLatestEpisode);
                _tmpIsReadLatestEpisode = _tmp_1 != 0;
                final boolean _tmpIsFee;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsFee);
                _tmpIsFee = _tmp_2 != 0;
                final int _tmpContentSource;
                _tmpContentSource = _cursor.getInt(_cursorIndexOfContentSource);
                final String _tmpContentLanguage;
                if (_cursor.isNull(_cursorIndexOfContentLanguage)) {
                    _tmpContentLanguage = null;
                } else {
                    _tmpContentLanguage = _cursor.getString(_cursorIndexOfContentLanguage);
                }
                final int _tmpNextEpisodeId;
                _tmpNextEpisodeId = _cursor.getInt(_cursorIndexOfNextEpisodeId);
                final int _tmpUpdateEpisodeCount;
                _tmpUpdateEpisodeCount = _cursor.getInt(_cursorIndexOfUpdateEpisodeCount);
                // The single model is built in the shared column order.
                _result = new ReadHistoryModel(_tmpContentId, _tmpContentType, _tmpEpisodeId, _tmpWeight, _tmpMaxEpisodeId, _tmpMaxWeight, _tmpReadPercentage, _tmpReadEpisodeCount, _tmpTimestamp, _tmpFirstReadTime, _tmpLastReadTime, _tmpReadWeightStr, _tmpEpisodeTitle, _tmpStatus, _tmpOpenCount, _tmpPosition, _tmpContentDub, _tmpReadCount, _tmpTotalCount, _tmpIsReadLatestEpisode, _tmpIsFee, _tmpContentSource, _tmpContentLanguage, _tmpNextEpisodeId, _tmpUpdateEpisodeCount);
            } else {
                // null means no row currently has status 0.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor and pooled statement are released whether or not a row was found.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Sets status to -1 and update_at to timestamp on every row whose contentId is in the list, in
     * one statement and one transaction. The marked rows drop out of the status >= 0 readers and
     * out of last, and they appear in getPendingTasks.
     */
    @Override
    public void markClaimed(final List<Integer> stories, final long timestamp) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = new StringBuilder();
        // The timestamp placeholder comes before the IN list, so it always takes index 1 and the
        // ids start at index 2.
        _stringBuilder.append("UPDATE read_history SET status = -1 , update_at = ");
        _stringBuilder.append("?");
        _stringBuilder.append("  WHERE contentId IN (");
        // One IN placeholder is added per list element. Example: ids [7, 9] produce ... update_at
        // = ?  WHERE contentId IN (?,?), with the timestamp at 1, 7 at 2 and 9 at 3.
        final int _inputSize = stories.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled fresh on each call because the number of placeholders depends
        // on the list size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // The timestamp fills the single update_at placeholder.
        _stmt.bindLong(_argIndex, timestamp);
        // Id binding starts at index 2, right after the timestamp.
        _argIndex = 2;
        for (Integer _item : stories) {
            // A null id is bound as SQL NULL, which matches no row in an IN list, so that element
            // changes nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            // Unknown ids are skipped silently, because the number of changed rows is not checked.
            _stmt.executeUpdateDelete();
            // Without this mark before endTransaction, the status and timestamp changes are rolled
            // back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
