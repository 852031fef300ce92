/*
 * Checks how AdPositionUtils turns an AdPosition into an ad type string. Fixed positions from the
 * companion resolve by their own type, and isUnlock and isBannerType sort them further. Dynamic
 * positions made with createDynamic take their type from a type word found in the key, or fall
 * back to DYNAMIC_POSITION.
 */
package pelvavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ads3.AdPosition;
import org.junit.Test;

/** The ad type that each placement resolves to, which the ad loaders and the shown rules key on. */
public class AdPositionUtilsTest {
    /**
     * A Kotlin object and companion reached from Java through INSTANCE and Companion; getters such
     * as getHOT_SPLASH are how Java sees the companion's properties.
     */
    private final AdPositionUtils utils = AdPositionUtils.INSTANCE;
    private final AdPosition.Companion positions = AdPosition.Companion;

    @Test
    public void labelsResolveTheTypeAndSplashComesFirst() {
        assertEquals("splash", utils.resolveType(positions.getHOT_SPLASH()));
        assertEquals("banner", utils.resolveType(positions.getREADER_BANNER()));
        assertEquals("interstitial", utils.resolveType(positions.getREADER_NOVEL_INTERSTITIAL()));
        assertEquals("reward", utils.resolveType(positions.getUNLOCK_NOVEL_REWARD()));
        assertTrue(utils.isUnlock(positions.getUNLOCK_NOVEL_REWARD()));
        assertFalse(utils.isUnlock(positions.getGIFT()));
        assertTrue(utils.isBannerType(positions.getREADER_NOVEL()));
        assertFalse(utils.isBannerType(positions.getVIDEO_INTERSTITIAL()));
    }

    @Test
    public void dynamicPositionsFallBackToTheirKeyThenTheirLabel() {
        assertEquals("native", utils.resolveType(positions.createDynamic("feed_native_1")));
        // Case in the key does not matter: Reward_chapter still resolves to reward.
        assertEquals("reward", utils.resolveType(positions.createDynamic("Reward_chapter")));
        // A key holding no type word resolves to the fallback label DYNAMIC_POSITION.
        assertEquals("DYNAMIC_POSITION", utils.resolveType(positions.createDynamic("feed")));
        // A dynamic position is not a known one even when its key is exactly a type word, yet
        // resolveType still reads splash from the key.
        assertFalse(utils.isKnownPosition(positions.createDynamic("splash")));
        assertEquals("splash", utils.resolveType(positions.createDynamic("splash")));
    }
}
