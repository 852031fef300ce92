package app.ad

import ad.positions.AdBizPositionsConfig
import ads3.AdPosition
import ads3.AdPositionSpec
import ads3.AdService
import app.diagnostics2.DebugLog
import app.util2.AbilityConfig
import app.util2.PrefsUtil

/**
 * Frequency of the reader interstitial. Registered with AdService on first use (see
 * interstitial.ReaderInterstitialInit), it holds the reader interstitial positions back until
 * enough reading time has passed: the config's first duration before the first interstitial, then
 * the duration of the config segment that today's reading time falls in. As an AdPositionSpec its
 * wait is the one ToonAdService shortens for a high-priced loaded interstitial.
 */
object ReaderInterstitialManager : AdPositionSpec {

    private const val TAG = "ReaderInterstitialManager"

    /** The server's interstitial config (level, segments, first duration and exit count). */
    val adManager = InterstitialAdManager()

    /** Reading seconds since the last interstitial; ReadTimeTrackingCoroutine adds one a second. */
    val readState = ReadState()

    /** Today's reading seconds, kept in the daily cache. */
    val readStats = ReadDurationTracker()

    /** Whether an ad shown to unlock an episode also counts as the reader interstitial. */
    val unlockAsInterstitial = lazy {
        AbilityConfig.getBoolean("ad_setting.unlock_as_interstitial", false)
    }

    /** Whether an interstitial has been shown since the reading time began to count. */
    private var shownOnce = PrefsUtil.getLong2(ReadState.SHOWN_KEY, 0L) > 0L

    init {
        AdService.instance.addPositionInfo(this)
    }

    override fun name(): String {
        return "ReaderInterstitial"
    }

    /**
     * Seconds of reading still needed before a reader interstitial may show; 0 for other
     * positions or while no config has arrived.
     */
    override fun priceOf(position: AdPosition): Long {
        if (position !in AdBizPositionsConfig.insideBannerPositions) {
            return 0L
        }
        val interval = intervalSeconds() ?: return 0L
        return (interval - readState.readSeconds).coerceAtLeast(0L)
    }

    /**
     * The reading seconds between two interstitials: the first duration until one has shown, then
     * the duration of the segment (minutes) whose start/end minutes hold today's reading time.
     */
    private fun intervalSeconds(): Long? {
        val frequency = adManager.loader ?: return null
        if (!shownOnce) {
            return frequency.firstDurationSeconds
        }
        val todayMinutes = readStats.duration / 60
        val segment = adManager.config?.data?.firstOrNull {
            todayMinutes >= it.startTime && (it.endTime <= 0 || todayMinutes < it.endTime)
        } ?: return null
        return segment.duration * 60L
    }

    /**
     * An interstitial was shown (fromUnlock: an unlock ad counted as one): the reading time starts
     * again from zero.
     */
    fun onInterstitialShown(fromUnlock: Boolean) {
        DebugLog.d(TAG) { "interstitial shown (unlock: $fromUnlock) after ${readState.readSeconds} s" }
        shownOnce = true
        PrefsUtil.putLong(ReadState.SHOWN_KEY, readState.now())
        readState.readSeconds = 0L
        readState.report("interstitial shown")
    }

    /**
     * Reading seconds counted towards the next interstitial. report() keeps them across restarts
     * (there is no server request for them: they are only needed here).
     */
    class ReadState {
        var readSeconds: Long = PrefsUtil.getLong2(READ_SECONDS_KEY, 0L)
        var unreportedSeconds = 0L
        var lastReportTime = now()

        fun now(): Long = System.currentTimeMillis() / 1000

        fun report(desc: String?) {
            DebugLog.d(TAG) { "report ${unreportedSeconds}s, total ${readSeconds}s (${desc ?: "tick"})" }
            PrefsUtil.putLong(READ_SECONDS_KEY, readSeconds)
            unreportedSeconds = 0L
            lastReportTime = now()
        }

        companion object {
            const val READ_SECONDS_KEY = "ReaderInterstitialReadSeconds"
            const val SHOWN_KEY = "ReaderInterstitialLastShown"
        }
    }
}
