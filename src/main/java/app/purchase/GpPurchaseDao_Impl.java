/*
 * Saves and reads purchase rows of the gp_purchase table through Room. The constructor builds an
 * insertion adapter that binds a PurchaseModel into the twelve parameters of an INSERT OR REPLACE
 * statement, and save runs that adapter inside a transaction. getByToken and findByIds each take a
 * pooled query, run it on the same database and map rows column by column back into PurchaseModel.
 * Each then closes the cursor and releases the query in a finally block. Writes and both reads
 * name the same columns, so a column change has to be made in all three places.
 */
package app.purchase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;

/**
 * Field and column names differ. orderNo is stored in "signature", purchaseTime in
 * "createTimestamp", expireTime in "updateTimestamp", extraInfo in "productListId" and quantity in
 * "inAppType"; state is stored in "state", which findByIds selects on. Reads must use the same mapping.
 */
public final class GpPurchaseDao_Impl implements PurchaseDao {
    /**
     * Shared by the adapter and both queries; every method here blocks the calling thread while it
     * uses it.
     */
    public final RoomDatabase database;
    /**
     * Created once here and reused by every save call.
     */
    public final EntityInsertionAdapter<PurchaseModel> insertionAdapter;

    public GpPurchaseDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<PurchaseModel>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes a save whose key already exists overwrite the stored row
                // instead of failing. The column order fixes the parameter indexes used in bind,
                // so state is parameter 6 and inAppType is parameter 12; reordering one side
                // without the other stores values in the wrong columns.
                return "INSERT OR REPLACE INTO `gp_purchase` (`token`,`data`,`signature`,`productId`,`orderId`,`state`,`createTimestamp`,`updateTimestamp`,`price`,`currency`,`productListId`,`inAppType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PurchaseModel value) {
                // bindString does not accept null, so each nullable string is checked and bound as
                // SQL NULL instead.
                if (value.getPurchaseToken() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getPurchaseToken());
                }
                if (value.getOriginalJson() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getOriginalJson());
                }
                if (value.getOrderNo() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getOrderNo());
                }
                if (value.getProductId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getProductId());
                }
                if (value.getOrderId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getOrderId());
                }
                // The numeric fields are primitives and are bound directly with no null check;
                // price goes in through bindDouble as a floating value.
                statement.bindLong(6, value.getState());
                statement.bindLong(7, value.getPurchaseTime());
                statement.bindLong(8, value.getExpireTime());
                statement.bindDouble(9, value.getPrice());
                if (value.getCurrency() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getCurrency());
                }
                if (value.getExtraInfo() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getExtraInfo());
                }
                statement.bindLong(12, value.getQuantity());
            }
        };
    }

    @Override
    public PurchaseModel getByToken(String token) {
        // acquire takes a statement from Room's shared pool sized for one argument; it has to be
        // handed back with release, which the finally block does after the cursor is closed.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM gp_purchase WHERE token = ?", 1);
        _statement.bindString(1, token);
        // Room's check that this blocking call is not made inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        PurchaseModel _result = null;
        // false asks Room not to copy the cursor into memory and null passes no cancellation
        // signal, so the cursor reads straight from the database.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Each column index is resolved by name once, before any row is read; a missing column
            // throws here instead of reading the wrong field.
            int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
            int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
            int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
            int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            int _cursorIndexOfPurchaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimestamp");
            int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimestamp");
            int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "productListId");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "inAppType");
            // Only the first matching row is mapped: with no match the method returns null, and
            // any further rows are ignored.
            if (_cursor.moveToFirst()) {
                // Text columns turn SQL NULL into a Java null; numeric columns are read with no
                // null check, as bind never writes NULL to them.
                String _tmpPurchaseToken = _cursor.isNull(_cursorIndexOfToken) ? null : _cursor.getString(_cursorIndexOfToken);
                String _tmpOriginalJson = _cursor.isNull(_cursorIndexOfOriginalJson) ? null : _cursor.getString(_cursorIndexOfOriginalJson);
                String _tmpOrderNo = _cursor.isNull(_cursorIndexOfOrderNo) ? null : _cursor.getString(_cursorIndexOfOrderNo);
                String _tmpProductId = _cursor.isNull(_cursorIndexOfProductId) ? null : _cursor.getString(_cursorIndexOfProductId);
                String _tmpOrderId = _cursor.isNull(_cursorIndexOfOrderId) ? null : _cursor.getString(_cursorIndexOfOrderId);
                int _tmpState = _cursor.getInt(_cursorIndexOfState);
                long _tmpPurchaseTime = _cursor.getLong(_cursorIndexOfPurchaseTime);
                long _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                double _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                String _tmpCurrency = _cursor.isNull(_cursorIndexOfCurrency) ? null : _cursor.getString(_cursorIndexOfCurrency);
                String _tmpExtraInfo = _cursor.isNull(_cursorIndexOfExtraInfo) ? null : _cursor.getString(_cursorIndexOfExtraInfo);
                int _tmpType = _cursor.getInt(_cursorIndexOfType);
                // Arguments follow PurchaseModel's constructor order, not the column order: the
                // value read from inAppType is passed sixth and the value read from state is
                // passed last.
                _result = new PurchaseModel(_tmpPurchaseToken, _tmpOriginalJson, _tmpOrderNo, _tmpProductId, _tmpOrderId, _tmpType, _tmpPurchaseTime, _tmpExpireTime, _tmpPrice, _tmpCurrency, _tmpExtraInfo, _tmpState);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void save(PurchaseModel model) {
        this.database.assertNotSuspendingTransaction();
        // The insert runs in its own transaction; if insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls the write back.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(model);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<PurchaseModel> findByIds(List<Integer> list) {
        StringBuilder _stringBuilder = new StringBuilder();
        // The IN list gets one placeholder per list element: for [1, 3] the SQL becomes SELECT *
        // FROM gp_purchase WHERE state in (?,?), with 1 bound at index 1 and 3 at index 2.
        _stringBuilder.append("SELECT * FROM gp_purchase WHERE state in (");
        int _inputSize = list.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // The argument count given to acquire equals the list size, matching the placeholders just
        // appended.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 0);
        int _argIndex = 1;
        for (Integer _item : list) {
            // A null element binds SQL NULL; IN compares by equality, so that entry matches no
            // row.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item.intValue());
            }
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            int _cursorIndexOfOriginalJson = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
            int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
            int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
            int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            int _cursorIndexOfPurchaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimestamp");
            int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimestamp");
            int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "productListId");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "inAppType");
            // Presized to the row count; rows are added in cursor order, and no match gives an
            // empty list, never null.
            List<PurchaseModel> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpPurchaseToken = _cursor.isNull(_cursorIndexOfToken) ? null : _cursor.getString(_cursorIndexOfToken);
                String _tmpOriginalJson = _cursor.isNull(_cursorIndexOfOriginalJson) ? null : _cursor.getString(_cursorIndexOfOriginalJson);
                String _tmpOrderNo = _cursor.isNull(_cursorIndexOfOrderNo) ? null : _cursor.getString(_cursorIndexOfOrderNo);
                String _tmpProductId = _cursor.isNull(_cursorIndexOfProductId) ? null : _cursor.getString(_cursorIndexOfProductId);
                String _tmpOrderId = _cursor.isNull(_cursorIndexOfOrderId) ? null : _cursor.getString(_cursorIndexOfOrderId);
                int _tmpState = _cursor.getInt(_cursorIndexOfState);
                long _tmpPurchaseTime = _cursor.getLong(_cursorIndexOfPurchaseTime);
                long _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                double _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                String _tmpCurrency = _cursor.isNull(_cursorIndexOfCurrency) ? null : _cursor.getString(_cursorIndexOfCurrency);
                String _tmpExtraInfo = _cursor.isNull(_cursorIndexOfExtraInfo) ? null : _cursor.getString(_cursorIndexOfExtraInfo);
                int _tmpType = _cursor.getInt(_cursorIndexOfType);
                // Same column mapping and constructor order as getByToken, so a change to one has
                // to be copied to the other.
                _result.add(new PurchaseModel(_tmpPurchaseToken, _tmpOriginalJson, _tmpOrderNo, _tmpProductId, _tmpOrderId, _tmpType, _tmpPurchaseTime, _tmpExpireTime, _tmpPrice, _tmpCurrency, _tmpExtraInfo, _tmpState));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
