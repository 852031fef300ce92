/*
 * Writes purchase detail records into gp_purchase_detail through Room. The constructor builds an
 * insertion adapter that binds a PurchaseDetail into eight statement parameters, and insert runs
 * that adapter inside a transaction, so a write that throws is rolled back.
 */
package app.purchase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;

public final class GpPurchaseDetailDao_Impl implements PurchaseDetailDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<PurchaseDetail> insertionAdapter;

    public GpPurchaseDetailDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<PurchaseDetail>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns the third parameter into NULL when it is 0: a type of 0
                // writes NULL to recordId, a type of 5 writes 5. INSERT OR REPLACE overwrites a
                // row whose key already exists.
                return "INSERT OR REPLACE INTO `gp_purchase_detail` (`productId`,`state`,`recordId`,`token`,`orderId`,`timestamp`,`errorCode`,`errorMsg`) VALUES (?,?,nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PurchaseDetail value) {
                if (value.getProductId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getProductId());
                }
                // The primitive fields go in with no null check; type fills recordId and mode
                // fills errorCode, by their position in the column list.
                statement.bindLong(2, value.getState());
                statement.bindLong(3, value.getType());
                if (value.getPurchaseToken() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getPurchaseToken());
                }
                if (value.getOrderId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getOrderId());
                }
                statement.bindLong(6, value.getTimestamp());
                statement.bindLong(7, value.getMode());
                if (value.getMessage() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getMessage());
                }
            }
        };
    }

    @Override
    public void insert(PurchaseDetail entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
