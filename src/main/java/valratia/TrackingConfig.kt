/*
 * Holds reading-tracking flags: one config value read lazily on first access, two preference flags
 * read when the object loads, and a map of read records.
 */
package valratia

import app.util2.AppContext
import app.util2.ConfigUtil
import app.util2.PrefsUtil

object TrackingConfig {

    /** The Java callers reach the object through this field. */
    @JvmField
    val EMPTY = this

    val loginTrackerEnabled by lazy {
        // The key defaults to 1, so the tracker is enabled unless the config holds 0.
        ConfigUtil.getIntOrDefault(AppContext.getApplication(), "reader.login_tracker", 1) != 0
    }

    @JvmField
    var stopTrackValidRead = PrefsUtil.getBoolean3("stop_track_valid_read")

    /**
     * Keyed by int, with a mutable set of ints per key.
     */
    val readRecords = mutableMapOf<Int, MutableSet<Int>>()

    @JvmField
    var validReadForLogin = PrefsUtil.getBoolean3("valid_read_for_login")
}
