/*
 * Runs a Realm transaction against a freshly obtained default Realm instance.
 */
package im.recover

import io.realm.Realm

class TransactionRunner(
    private val transaction: Realm.Transaction,
    private val helper: RealmHelper
) : () -> Unit {
    override fun invoke() = transaction.execute(Realm.getDefaultInstance())
}
