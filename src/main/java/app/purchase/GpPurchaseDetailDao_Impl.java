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
                // nullif(?, 0) stores recordId as NULL when 0 is bound, so 0 means unset.
                return "INSERT OR REPLACE INTO `gp_purchase_detail` (`productId`,`state`,`recordId`,`token`,`orderId`,`timestamp`,`errorCode`,`errorMsg`) VALUES (?,?,nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PurchaseDetail value) {
                if (value.productId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.productId);
                }
                statement.bindLong(2, value.state);
                statement.bindLong(3, value.type);
                if (value.purchaseToken == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.purchaseToken);
                }
                if (value.orderId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.orderId);
                }
                statement.bindLong(6, value.timestamp);
                statement.bindLong(7, value.mode);
                if (value.message == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.message);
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
