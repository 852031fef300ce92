package ads.unity

/**
 * A loaded Unity Ads interstitial: the placement id that the SDK reported as loaded.
 */
class UnityAdHandle(val placementId: String?)
