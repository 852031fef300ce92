package app.purchase

interface PurchaseDao {
    /**
     * Returns null when no row has this token; upsertPurchase treats that as a new purchase.
     */
    fun getByToken(token: String): PurchaseModel?

    fun save(purchase: PurchaseModel)

    /** The rows whose state is one of [ids] (GpPurchaseDao_Impl queries state IN (...)). */
    fun findByIds(ids: List<Int>): List<PurchaseModel>
}
