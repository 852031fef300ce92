/*
 * Returns the configured Realm file's size in bytes, or 0 when absent.
 */
package im.recover

import io.realm.RealmConfiguration
import java.io.File

class RealmFileSizeSupplier(private val configuration: RealmConfiguration) : () -> Long {
    override fun invoke() = File(configuration.path).length()
}
