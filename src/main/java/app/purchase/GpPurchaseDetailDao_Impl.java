package app.purchase;

import app.dispatch.b0;

public final class GpPurchaseDetailDao_Impl implements PurchaseDetailDao {
    public final b0 database;
    public final k0.g_2<PurchaseDetail> insertionAdapter;

    public GpPurchaseDetailDao_Impl(b0 database) {
        this.database = database;
        this.insertionAdapter = new k0.g_2<PurchaseDetail>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores recordId as NULL when 0 is bound, so 0 means unset.
                return "INSERT OR REPLACE INTO `gp_purchase_detail` (`productId`,`state`,`recordId`,`token`,`orderId`,`timestamp`,`errorCode`,`errorMsg`) VALUES (?,?,nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(o0.f_2 statement, PurchaseDetail value) {
                if (value.productId == null) {
                    statement.r0(1);
                } else {
                    statement.v(1, value.productId);
                }
                statement.Z(2, value.state);
                statement.Z(3, value.type);
                if (value.purchaseToken == null) {
                    statement.r0(4);
                } else {
                    statement.v(4, value.purchaseToken);
                }
                if (value.orderId == null) {
                    statement.r0(5);
                } else {
                    statement.v(5, value.orderId);
                }
                statement.Z(6, value.timestamp);
                statement.Z(7, value.mode);
                if (value.message == null) {
                    statement.r0(8);
                } else {
                    statement.v(8, value.message);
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
