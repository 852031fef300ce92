/*
 * Each test builds an in-memory table from the same CREATE statement, wraps it in the generated
 * GpPurchaseDao_Impl, and closes it afterwards. purchase() varies only the token, quantity and
 * state. Models are compared through fields(), so every listed property must survive a save and a
 * read.
 */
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
 * creates it): one row per purchase token, read back as saved, found by its state (1 paid, 2 not
 * yet, -4 expired: the waiting list of GoogleBillingClientProvider.tryHandleUncompletedPurchase).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GpPurchaseDaoTest {

    private lateinit var db: SchemaDb
    private lateinit var dao: PurchaseDao

    @Before
    fun open() {
        // token is the primary key, which is what makes a second save with the same token replace
        // the row.
        db = SchemaDb.open(
            "CREATE TABLE IF NOT EXISTS `gp_purchase` (`token` TEXT NOT NULL, `data` TEXT NOT NULL, `signature` TEXT, `productId` TEXT, `orderId` TEXT, `state` INTEGER NOT NULL, `createTimestamp` INTEGER NOT NULL, `updateTimestamp` INTEGER NOT NULL, `price` REAL NOT NULL, `currency` TEXT NOT NULL, `productListId` TEXT, `inAppType` INTEGER NOT NULL, PRIMARY KEY(`token`))"
        )
        dao = GpPurchaseDao_Impl(db)
    }

    @After
    fun close() = db.close()

    /**
     * All values are fixed except the token, quantity (step) and state, so a resave differs only
     * in those.
     */
    private fun purchase(token: String, step: Int = 1, state: Int = 1) = PurchaseModel(
        purchaseToken = token, originalJson = "{\"t\":\"$token\"}", orderNo = "sig-$token", productId = "coins_99",
        orderId = "GPA.$token", quantity = step, purchaseTime = 1_000L, expireTime = 2_000L, price = 4.99,
        currency = "USD", extraInfo = "list-3", state = state
    )

    private fun PurchaseModel.fields() = listOf(
        purchaseToken, originalJson, orderNo, productId, orderId, quantity, purchaseTime, expireTime, price,
        currency, extraInfo, state
    )

    @Test
    fun aSavedPurchaseIsReadBackByItsTokenAndAResaveReplacesIt() {
        val first = purchase("tok-1", step = 1, state = 2)
        dao.save(first)
        assertEquals(first.fields(), dao.getByToken("tok-1")!!.fields())

        // Same token, other quantity and state; reading back the second shows the row was
        // replaced, not kept.
        val next = purchase("tok-1", step = 3, state = 1)
        dao.save(next)
        assertEquals(next.fields(), dao.getByToken("tok-1")!!.fields())
        // An unknown token reads back as null.
        assertNull(dao.getByToken("tok-2"))
    }

    @Test
    fun waitingPurchasesAreFoundByStateAndAnExpiredOneLeavesTheList() {
        dao.save(purchase("a", state = 1))
        dao.save(purchase("b", step = 2, state = 2))
        // State 0 is not among the states asked for, so "c" must stay out.
        dao.save(purchase("c", state = 0))
        // Sorted because the query's row order is not part of the check.
        assertEquals(listOf("a", "b"), dao.findByIds(listOf(1, 2)).map { it.purchaseToken }.sorted())

        val expired = dao.getByToken("b")!!
        // Setting -4 and saving under the same token takes "b" out of the states 1 and 2 result.
        expired.state = -4
        dao.save(expired)
        assertEquals(listOf("a"), dao.findByIds(listOf(1, 2)).map { it.purchaseToken })
    }
}
