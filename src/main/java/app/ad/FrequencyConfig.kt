package app.ad

/**
 * When the first interstitial may show: after [firstDurationSeconds] seconds of reading or after
 * [firstExitCount] exits, as set from the interstitial config.
 */
class FrequencyConfig(val firstDurationSeconds: Long, val firstExitCount: Int)
