package pelvavex

import ads3.AdPosition
import u9.p_2
import u9.t_2
import java.util.Locale

object AdPositionUtils {
    val knownPositions: List<AdPosition> = listOf(AdPosition.SPLASH, AdPosition.HOT_SPLASH)
    val bannerTypes: List<String> = listOf<String>("banner", "native", "video_banner")
    
    fun resolveType(position: AdPosition): String {
        // Known splash positions are checked first, so they override any label or key match.
        return when {
            isKnownPosition(position) -> "splash"
            p_2.Z(position.label, AdPosition.READER_BANNER.label, false, 2) -> "banner"
            p_2.Z(position.label, AdPosition.INTERSTITIAL.label, false, 2) -> "interstitial"
            // Only positions passing neither reward check reach the key matching; all others
            // resolve to reward.
            !p_2.Z(position.label, AdPosition.REWARD.label, false, 2) &&
            !t_2.m0(position.key.lowercase(Locale.ROOT), "reward", false, 2) -> {
                // Key words are tried in this order and the first match wins; with no match, the
                // label itself is returned.
                when {
                    t_2.m0(position.key.lowercase(Locale.ROOT), "interstitial", false, 2) -> "interstitial"
                    t_2.m0(position.key.lowercase(Locale.ROOT), "splash", false, 2) -> "splash"
                    t_2.m0(position.key.lowercase(Locale.ROOT), "banner", false, 2) -> "banner"
                    t_2.m0(position.key.lowercase(Locale.ROOT), "native", false, 2) -> "native"
                    else -> null
                } ?: position.label
            }
            else -> "reward"
        }
    }
    
    /**
     * Unlock needs the reward type as well as the label check.
     */
    fun isUnlock(position: AdPosition): Boolean {
        return isReward(position) && t_2.m0(position.label, "UNLOCK", false, 2)
    }
    
    fun isBannerType(position: AdPosition): Boolean {
        // Follows resolveType, so a label returned as fallback is a banner only if it appears in
        // bannerTypes.
        return bannerTypes.contains(resolveType(position))
    }
    
    fun isInterstitial(position: AdPosition): Boolean {
        return resolveType(position) == "interstitial"
    }
    
    fun isKnownPosition(position: AdPosition): Boolean {
        return knownPositions.contains(position)
    }
    
    fun isReward(position: AdPosition): Boolean {
        return resolveType(position) == "reward"
    }
}
