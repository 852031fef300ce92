/*
 * Keeps API request tracking data in a cache loaded lazily from PrefsUtil under KEY_TRACK_DATA,
 * along with config-driven thresholds that are read on first access. Callers change trackData in
 * place, and saveData writes it back as JSON after a one-minute delay. While a save is pending,
 * further saveData calls are skipped.
 */
package app.diagnostics2

import app.error.ActionWorker
import app.error.ErrorLogger
import app.util2.AbilityConfig
import app.util2.PrefsUtil
import com.alibaba.fastjson.JSON
import kotlinx.coroutines.delay
import java.util.HashMap
import kotlin.time.Duration.Companion.minutes

private const val KEY_TRACK_DATA = "SP_KEY_ApiRequestPathReporter"

/**
 * 记录api请求
 */
class ApiRequestPathReporter {

    /**
     * 相同请求路径的阈值
     */
    val requestThreshold: Int by lazy {
        AbilityConfig.getInt("app_setting.api_req_path_threshold", 500)
    }

    /**
     * 记录的host百分比
     */
    val hostReportPercent: Int by lazy {
        AbilityConfig.getInt("app_setting.host_report_percent", 1)
    }

    val eventLogger = ActionWorker.obtain(ActionWorker.WorkerType.Event)

    /**
     * 待记录的数据，取本地sp值初始化
     */
    private val trackDataLazy = lazy {
        val json = PrefsUtil.getString(KEY_TRACK_DATA)
        (try {
            if (!json.isNullOrEmpty()) {
                JSON.parseObject(json, ReadStateCache::class.java)
            } else {
                ReadStateCache()
            }
        } catch (e: Throwable) {
            ErrorLogger.report(e)
            ReadStateCache()
        })
            .also { reqCache ->
                if (reqCache.data == null)
                    // Users of trackData can rely on data being non-null, even when the stored
                    // JSON had no data field.
                    reqCache.data = HashMap()
            }
    }

    val trackData: ReadStateCache get() = trackDataLazy.value

    private var isSaving = false

    suspend fun saveData() {
        // Calls made during the one-minute wait return at once, so a burst of changes is written
        // once with the state at the end of the delay.
        if (isSaving) return

        isSaving = true
        try {
            delay(1.minutes.inWholeMilliseconds)

            val data = JSON.toJSONString(trackData)
            PrefsUtil.putString(KEY_TRACK_DATA, data)
        } finally {
            // The flag is cleared even when the delay is cancelled, so later saves are not
            // blocked.
            isSaving = false
        }
    }
}
