package ads3

import android.os.Bundle

/**
 * Fields shared by ad requests. Strings and extras start null, while priority and type start at 0.
 */
open class AdParams {
    var unitId: String? = null
    var placementId: String? = null
    var priority: Int = 0
    var type: Int = 0

    var extras: Bundle? = null

    /** The business and game the ad is for, reported with its load and show events; null when unset. */
    var biz: String? = null
    var gameId: String? = null
}
