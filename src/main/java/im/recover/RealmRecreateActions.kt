package im.recover

import app.util2.PrefsUtil
import io.realm.Realm
import mobi.renvitec.common.event.EventReporter

/**
 * Deletes the files of the current default realm, which must be closed everywhere. Returns whether
 * they were deleted. reason ("recreate" or "error") names why the database is rebuilt.
 */
class DeleteOldRealmAction(private val reason: String) : () -> Boolean {
    override fun invoke(): Boolean {
        val configuration = Realm.getDefaultConfiguration() ?: return false
        return Realm.deleteRealm(configuration)
    }
}

/**
 * Moves the app to a freshly named realm file: the new name is kept in prefs under "realm_name",
 * which ensureRealm reads on later starts, becomes the default configuration now, and the
 * recreate request is cleared. The switch is reported with its reason.
 */
class RenameRealmSuccessAction(private val helper: RealmHelper, private val reason: String) : () -> Unit {
    override fun invoke() {
        val realmName = "default_${System.currentTimeMillis()}.realm"
        PrefsUtil.putString("realm_name", realmName)
        PrefsUtil.putBoolean("need_recreate_db", false)
        val builder = helper.createRealmConfiguration()
        builder.name(realmName)
        Realm.setDefaultConfiguration(builder.build())
        EventReporter.EventBuilder("RealmRecreate").also {
            it.put("reason", reason)
            it.put("realm_name", realmName)
        }.build()
    }
}
