/*
 * Keeps the blocked user ids and answers whether a user is blocked. The ids are read once from
 * preferences as a comma-separated string into a cached list, and uploadBlockedUsers writes that
 * list back to preferences.
 */
package blockuser

import app.util2.AbilityConfig
import app.util2.AppHelper
import app.util2.PrefsUtil
import app.util2.SafeExecutor
import java.util.ArrayList

object BlockUserHelper {
    private val blockedIdsCache by lazy {
        val ids = PrefsUtil.getString5(AppHelper.getApplication(), KEY_BLOCK_LIST).orEmpty()
        val list = ArrayList<Long>()
        if (ids.isNotEmpty()) {
            val splitStrings = ids.split(",")
            for (string in splitStrings) {
                // Each token is parsed in its own executeSafely call, so a malformed token such as
                // "12a" is handled token by token.
                SafeExecutor.executeSafely("BlockHelper.initBlockUsers") {
                    list.add(string.toLong())
                }
            }
        }
        list
    }
    @JvmStatic
    val blockedIds: List<Long> get() = blockedIdsCache
    /**
     * Read once when the object loads, so a later change to the ability is not seen.
     */
    private val blockEnabled =
        AbilityConfig.checkAbilityDefault(BlockUserHelper.ABILITY_BLOCK_USER)

    val pendingBlocks = ArrayList<Pair<Int, Int>>()

    @JvmStatic
    fun isBlocked(userId: Long): Boolean {
        // Id 0 is never reported as blocked.
        return if (userId == 0L) {
            false
        } else if (!BlockUserHelper.blockEnabled) {
            // force to unblock users if switch off.
            false
        } else {
            blockedIds.contains(userId)
        }
    }

    @JvmStatic
    fun uploadBlockedUsers() {
        // An empty list removes the key; otherwise ids 3 and 7 are stored as "3,7".
        if (blockedIds.isEmpty()) {
            PrefsUtil.remove(KEY_BLOCK_LIST)
        } else {
            val ids = blockedIds.joinToString(",")
            PrefsUtil.putString(KEY_BLOCK_LIST, ids)
        }
    }


    private const val ABILITY_BLOCK_USER = "user_block"
    private const val KEY_BLOCK_LIST = "Block_User"
}
