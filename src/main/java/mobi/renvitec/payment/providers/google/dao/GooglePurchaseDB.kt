/*
 * Room database exposing purchase detail and order DAOs. A single instance is built lazily from
 * the application context, stored in the db_google_purchase file.
 */
package mobi.renvitec.payment.providers.google.dao

import android.app.Application
import androidx.room.RoomDatabase
import app.purchase.PurchaseDao
import app.purchase.PurchaseDetailDao
import app.util2.AppHelper

abstract class GooglePurchaseDB : RoomDatabase() {

    abstract val purchaseDao: PurchaseDetailDao

    abstract val orderDao: PurchaseDao

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so the builder runs once, on first access to
         * value, even if threads access it concurrently.
         */
        val instanceLazy = lazy(object : Function0<GooglePurchaseDB> {
            override fun invoke(): GooglePurchaseDB {
                val app: Application = AppHelper.app()
                return androidx.room.Room
                    .databaseBuilder(app, GooglePurchaseDB::class.java, "db_google_purchase")
                    .build()
            }
        })
        val NONE: GooglePurchaseDB? = null
    }
}
