/*
 * Keeps a sliding window of recent download results for one host key and turns it into a score for
 * ranking routes. recordData hands each RouteData to a Decode worker. The worker updates the
 * window counters, drops the oldest sample once the window is larger than sampleCount, and
 * recomputes score. getAverageTime, getSuccessRate and compareTo read whatever the counters hold
 * at that moment.
 */
package download2

import app.error.ActionWorker
import app.fiction.reader.AppUtils
import java.util.Queue
import java.util.concurrent.ArrayBlockingQueue
import kotlin.math.sqrt

open class BaseRoute(val routeKey: String, private val config: SampleConfig) : Route<String> {
    private val sampleCount: Int = config.sampleCount
    /**
     * Below this many samples computeScore returns the fixed starting score; sampleCount 9 gives
     * 3, while 4 gives 1, which is raised to 2.
     */
    private val minSampleCount: Int = (sampleCount / 3).coerceAtLeast(2)
    /**
     * One slot beyond sampleCount lets recordData add before it removes, because
     * ArrayBlockingQueue.add throws when the queue is full.
     */
    private val samples: Queue<RouteData> = ArrayBlockingQueue(sampleCount + 1)

    @Volatile
    private var totalCount: Int = 0

    @Volatile
    private var successCount: Int = 0

    @Volatile
    private var totalTime: Long = 0

    /**
     * totalSuccessCount, totalSuccessTime and totalCount are lifetime figures that removal from
     * the window never lowers; only toString reads them.
     */
    @Volatile
    private var totalSuccessCount = 0

    @Volatile
    private var totalSuccessTime = 0

    private val decoder: ActionWorker = ActionWorker.obtain(ActionWorker.WorkerType.Decode)

    /**
     * Starts at 90 times the factor, because the window is empty when the object is built.
     */
    override var score: Double = computeScore()


    override fun getKey(): String{
        return routeKey
    }

    override fun getAverageTime(): Long{
        return if (successCount == 0){
            0
        } else{
            totalTime / successCount
        }
    }

    fun getSuccessRate(): Double{
        return if (successCount == 0 || samples.size == 0){
            0.0
        } else{
            // Successful samples in the window divided by the window size; 7 of 9 gives about
            // 0.78.
            successCount.toDouble() / samples.size
        }
    }

    /**
     * A higher score sorts first. Equal scores give 0.
     */
    override fun compareTo(other: Scored): Int{
        return other.score.compareTo(score)
    }

    override fun getConfig(): SampleConfig{
        return config
    }

    override fun buildUrl(url: String): String{
        return AppUtils.rewriteHost(url, this)
    }

    open override fun recordData(data: RouteData){
        decoder.launch({
                           if (data.success){
                               successCount++
                               totalTime += data.time
                               totalSuccessCount++
                               totalSuccessTime += data.time.toInt()
                           }
                           samples.add(data)
                           if (samples.size > sampleCount){
                               // The removed sample's time and success are taken back out, so
                               // successCount and totalTime keep matching what is in the window.
                               val itemRemoved = samples.poll() ?: return@launch
                               if (itemRemoved.success){
                                   totalTime -= itemRemoved.time
                                   successCount--
                               }
                           }
                           totalCount++
                           score = computeScore()
                       })
    }

    fun computeScore(): Double{
        if (samples.size < minSampleCount){
            return 90 * config.factor
        }
        if (successCount == 0){
            return 0.0
        }
        var scoreByAverageTime: Double
        // A success rate above 0.9 earns the full 50; below that the score scales linearly, so a
        // rate of 0.8 gives 40 with factor 1.
        val scoreBySuccessRate: Double = if (getSuccessRate()>0.9){
            50 * config.factor
        } else{
            50 * getSuccessRate() * config.factor
        }
        val averageTime = totalTime.toDouble() / successCount
        // Averages under one second earn the full 50; factor 1, a rate of 0.8 and a 4000 ms
        // average give 40 + 50/2 = 65.
        if (averageTime<1000) {
            scoreByAverageTime = 50 * config.factor
        }else{
            scoreByAverageTime = 50 / sqrt(averageTime / 1000)
            // Factor is always applied. With factor 1, an average of 9000 gives 50/3, about 16.7.
            scoreByAverageTime *= config.factor
        }
        return scoreBySuccessRate + scoreByAverageTime
    }

    override fun toString(): String{
        return "$routeKey: score($score), " +
                "total($totalCount), successRate(${getSuccessRate()}), averageTime(${getAverageTime()}), " +
                ("totalSuccessRate(" +
                        (if (totalSuccessCount == 0 || totalCount == 0) {
                            0.0
                        } else {
                            totalSuccessCount.toDouble() / totalCount
                        }) + "), totalAverageTime(" +
                        (if (totalSuccessCount == 0) {
                            0
                        } else {
                            totalSuccessTime / totalSuccessCount
                        }) + "), sampleCount(" + sampleCount + ")")
    }
}
