/*
 * Classifies ad positions into type strings such as splash, banner, interstitial and reward, and
 * answers yes-or-no questions from that result. Every predicate except isKnownPosition goes
 * through resolveType, so changing its rule order changes all of them.
 */
package pelvavex

import ads3.AdPosition
import java.util.Locale

object AdPositionUtils {
    val knownPositions: List<AdPosition> = listOf(AdPosition.SPLASH, AdPosition.HOT_SPLASH)
    val bannerTypes: List<String> = listOf<String>("banner", "native", "video_banner")
    
    /**
     * Checks run in order: known splash positions, then the reader-banner and interstitial label
     * suffixes. Unless the label or key marks a reward, keywords in the lowercased key are tried
     * next, and a position matching no keyword returns its own label.
     */
    fun resolveType(position: AdPosition): String {
        return when {
            isKnownPosition(position) -> "splash"
            position.label.endsWith(AdPosition.READER_BANNER.label) -> "banner"
            position.label.endsWith(AdPosition.INTERSTITIAL.label) -> "interstitial"
            // Example: a key "chapter_native_ad" with no reward marker yields "native", while a
            // key containing "Reward" in any case yields "reward".
            !position.label.endsWith(AdPosition.REWARD.label) &&
            !position.key.lowercase(Locale.ROOT).contains("reward") -> {
                when {
                    // Keyword order matters: a key with both "interstitial" and "banner" resolves
                    // to interstitial.
                    position.key.lowercase(Locale.ROOT).contains("interstitial") -> "interstitial"
                    position.key.lowercase(Locale.ROOT).contains("splash") -> "splash"
                    position.key.lowercase(Locale.ROOT).contains("banner") -> "banner"
                    position.key.lowercase(Locale.ROOT).contains("native") -> "native"
                    else -> null
                } ?: position.label
            }
            else -> "reward"
        }
    }
    
    /**
     * The UNLOCK match on the label is case-sensitive.
     */
    fun isUnlock(position: AdPosition): Boolean {
        return isReward(position) && position.label.contains("UNLOCK")
    }
    
    fun isBannerType(position: AdPosition): Boolean {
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
