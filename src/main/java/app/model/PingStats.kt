/*
 * Holds one set of ping results plus three scores derived from them. The defaults, rates of 1.0
 * and RTTs of -1, stand until the fields are set. writeToBundle stores the raw fields and the
 * scores computed at call time.
 */
package app.model

import android.os.Bundle

/**
 * Ping statistics and the quality scores derived from them.
 */
class PingStats(
    label: String
) {
    var lossRate: Float = 1.0f
    var connectRate: Float = 1.0f

    var minRtt: Int = -1
    var avgRtt: Int = -1
    var maxRtt: Int = -1
    var mdevRtt: Int = -1

    fun writeToBundle(bundle: Bundle) {
        bundle.putInt("min", this.minRtt)
        bundle.putInt("max", this.maxRtt)
        bundle.putInt("avg", this.avgRtt)
        bundle.putInt("mdev", this.mdevRtt)
        bundle.putFloat("loss_rate", this.lossRate)
        bundle.putFloat("connectRate", this.connectRate)

        bundle.putFloat("connectQuality", getConnectRateScore())
        bundle.putInt("lossQuality", getLossQualityLevel())
        bundle.putFloat("pingQuality", getPingQualityLevel())
    }

    /**
     * The first threshold met wins: 0.72 gives 4f, while 0.99 and above, including the default
     * 1.0, gives 50f.
     */
    fun getConnectRateScore(): Float {
         return when {
            this.connectRate < 0.6f -> 1f
            this.connectRate < 0.65f -> 2f
            this.connectRate < 0.7f -> 3f
            this.connectRate < 0.75f -> 4f
            this.connectRate < 0.8f -> 4f
            this.connectRate < 0.85f -> 5f
            this.connectRate < 0.9f -> 7f
            this.connectRate < 0.95f -> 8f
            this.connectRate < 0.99f -> 9f

            else -> 50f
        }
    }

    /**
     * 0.15 gives 3; 0.4 and above, including the default 1.0, gives 10.
     */
    fun getLossQualityLevel(): Int {
        return when {
            this.lossRate < 0.05f -> 1
            this.lossRate < 0.1f -> 2
            this.lossRate < 0.2f -> 3
            this.lossRate < 0.3f -> 4
            this.lossRate < 0.4f -> 8

            else -> 10
        }
    }

    /**
     * Neighbouring ranges share their bounds, but the first match wins: 30 gives 1f and 31 gives
     * 2f. The default -1 and anything above 200 give 10f.
     */
    fun getPingQualityLevel(): Float {
        val pingAvg = this.avgRtt.toLong()
        return when {
            0 <= pingAvg && pingAvg < 31 -> 1f
            30 <= pingAvg && pingAvg < 51 -> 2f
            50 <= pingAvg && pingAvg < 81 -> 3f
            80 <= pingAvg && pingAvg < 101 -> 4f
            100 <= pingAvg && pingAvg < 151 -> 5f
            150 <= pingAvg && pingAvg < 181 -> 7f
            180 <= pingAvg && pingAvg < 201 -> 8f

            else -> 10f
        }
    }
}
