/*
 * Decides whether a contribution badge shows, based on its type. Type 1 shows until the item is
 * visited, type 2 shows once a fixed period has passed since the last visit, type 3 always shows,
 * and any other type never does.
 */
package app.contribution7

import android.text.TextUtils
import app.model.response.BadgeResponse
import app.util2.PrefsUtil

fun shouldShowBadge(item: BadgeResponse.BadgeItem): Boolean {
    val badgeType = item.badgeType
    if (badgeType <= 0)
        return false
    val lastTick = PrefsUtil.getString4("CONTRIBUTION_DOT_LAST_VERSION:" + item.id)
    // If the stored version is missing or differs from the item's badgeVersion, the visit tick is
    // treated as 0, so the badge counts as unvisited again.
    val lastVisitedTime = if (TextUtils.isEmpty(lastTick) || lastTick != item.badgeVersion) {
        0L
    } else {
        PrefsUtil.getLong3("CONTRIBUTION_DOT_LAST_TICK:" + item.id)
    }
    val now = System.currentTimeMillis()
    return when (badgeType) {
        1 -> {
            lastVisitedTime <= 0L
        }
        2 -> {
            now - lastVisitedTime >= 2073600L * 1000L
        }
        3 -> {
            true
        }
        else -> false
    }
}
