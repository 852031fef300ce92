package app.purchase

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import roomtest.SchemaDb

/**
 * The Google Play purchases kept on the device (gp_purchase, created as GooglePurchaseDB_Impl
 * creates it): one row per purchase token, read back as saved, found by the stored purchase step
 * (the `state` column, which PurchaseModel calls quantity; its `state` is stored as inAppType).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GpPurchaseDaoTest {

    private lateinit var db: SchemaDb
    private lateinit var dao: PurchaseDao

    @Before
    fun open() {
        db = SchemaDb.open(
            "CREATE TABLE IF NOT EXISTS `gp_purchase` (`token` TEXT NOT NULL, `data` TEXT NOT NULL, `signature` TEXT, `productId` TEXT, `orderId` TEXT, `state` INTEGER NOT NULL, `createTimestamp` INTEGER NOT NULL, `updateTimestamp` INTEGER NOT NULL, `price` REAL NOT NULL, `currency` TEXT NOT NULL, `productListId` TEXT, `inAppType` INTEGER NOT NULL, PRIMARY KEY(`token`))"
        )
        dao = GpPurchaseDao_Impl(db)
    }

    @After
    fun close() = db.close()

    private fun purchase(token: String, step: Int, type: Int = 1) = PurchaseModel(
        purchaseToken = token, originalJson = "{\"t\":\"$token\"}", orderNo = "sig-$token", productId = "coins_99",
        orderId = "GPA.$token", quantity = step, purchaseTime = 1_000L, expireTime = 2_000L, price = 4.99,
        currency = "USD", extraInfo = "list-3", state = type
    )

    private fun PurchaseModel.fields() = listOf(
        purchaseToken, originalJson, orderNo, productId, orderId, quantity, purchaseTime, expireTime, price,
        currency, extraInfo, state
    )

    @Test
    fun aSavedPurchaseIsReadBackByItsTokenAndAResaveReplacesIt() {
        val first = purchase("tok-1", step = 1, type = 2)
        dao.save(first)
        assertEquals(first.fields(), dao.getByToken("tok-1")!!.fields())

        val next = purchase("tok-1", step = 3, type = 1)
        dao.save(next)
        assertEquals(next.fields(), dao.getByToken("tok-1")!!.fields())
        assertNull(dao.getByToken("tok-2"))
    }

    @Test
    fun purchasesAreFoundByTheirStoredStep() {
        dao.save(purchase("a", step = 1))
        dao.save(purchase("b", step = 2))
        dao.save(purchase("c", step = 3, type = 2))

        assertEquals(listOf("a", "c"), dao.findByIds(listOf(1, 3)).map { it.purchaseToken }.sorted())
        assertEquals(emptyList<String>(), dao.findByIds(listOf(9)).map { it.purchaseToken })
    }
}
