/*
 * Shared reader state kept across instances.
 */
package app.reader4

import kotlin.random.Random

object SamplingGate {
    val pendingRunnables = HashMap<String, Runnable>()
    var tracker: ExposureTracker? = null
    val sampleCounts = HashMap<Int, Int>()

    val samplingRate by lazy {
        app.util2.ConfigUtil.getIntOrDefault(app.util2.AppHelper.getApplication(), "comic_loading_sampling_rate", 100)
    }

    fun isSampled(episodeId: Int): Boolean {
        // Each episode draws once from 1..100 and keeps that draw. It is sampled when the draw
        // reaches the rate, so a rate of 100 passes only a draw of 100.
        val result = sampleCounts.getOrPut(episodeId) { Random.nextInt(1, 101) }
        return result >= samplingRate
    }
}
