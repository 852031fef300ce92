/*
 * Insert-only store for PurchaseDetail rows, called from PurchaseDBHelper.saveDetail.
 */
package app.purchase

interface PurchaseDetailDao {
    fun insert(coinRecord: PurchaseDetail)
}
