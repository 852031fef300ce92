package mobi.renvitec.module.basereader.utils

import android.os.Bundle
import android.os.SystemClock

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.util2.CurrentContent

import app.diagnostics2.ReadProgressUpdater
import app.fiction.model.BaseEpisode
import app.quality.ViewInflater
import app.util2.ApiRequests
import app.util2.PrefsUtil
import handler.WorkerHelper
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.base.sensors.AppQualityLogger
import valratia.TrackingConfig

/**
 * Measures reading time per episode. It reports that time on pause or when the next episode is
 * recorded, and track must be called first.
 */
class ReadContentTracker {
    /**
     * 当前统计的阅读页面
     */
    var pendingEpisode: EpisodeReadInfo? = null
    var startTime = 0L
    var tracking = false
    var resumed = false
    var isForeground = false
    /**
     * 记录当前统计的阅读页面的所有 episodeId
     */
    val readEpisodeIds: MutableList<Int> = mutableListOf()

    /**
     * 追踪新的阅读页面，并上报上一个阅读页面上报信息
     */
    fun recordEpisode(info: EpisodeReadInfo) {
        // Throws until track has registered the lifecycle observer.
        if (!tracking) {
            throw RuntimeException("call track first")
        }

        // A repeated episode id is only logged. It neither restarts timing nor reports duration.
        if (readEpisodeIds.contains(info.model.episodeId)) {
            AppQualityLogger.logQuality(
                ViewInflater.createFields("ReadContentTracker.sameEpisodeId").apply {
                    message = buildString {
                        append("size: ")
                        append(readEpisodeIds.size).append(", ")
                        append("same_one: ").append(info.model.episodeId)
                    }
                }
            )
            return
        }
        readEpisodeIds.add(info.model.episodeId)

        // The first episode starts the clock. Later ones report the time spent on the previous
        // episode, which also resets startTime.
        pendingEpisode?.also {
            reportDuration("new episode")
        } ?: run {
            startTime = SystemClock.uptimeMillis()
        }
        pendingEpisode = info
        // Refreshed for every recorded episode. When it is false, the valid-read count below runs.
        isForeground = CurrentContent.type == 5

        if (!isForeground) {
            val episodeId = info.model.episodeId
            val contentId = info.model.contentId
            if (TrackingConfig.loginTrackerEnabled && !TrackingConfig.stopTrackValidRead && !TrackingConfig.validReadForLogin) {
                // Ids are kept per content in a set, so rereading an episode does not raise the
                // count.
                val episodeIds = TrackingConfig.readRecords.getOrPut(contentId) { LinkedHashSet() }
                episodeIds.add(episodeId)
                // remember once ten episodes of one content have been read
                if (episodeIds.size >= 10 && !TrackingConfig.stopTrackValidRead) {
                    TrackingConfig.validReadForLogin = true
                    PrefsUtil.putBoolean("valid_read_for_login", true)
                }
            }
        }

        WorkerHelper.runInBackground(
            ReadProgressUpdater(
                info.model.episodeId,
                info.model.contentId,
                info.model.episodeWeight,
                info.getMaxWeight()
            )
        )
    }

    fun reportDuration(desc: String) {
        val episode = pendingEpisode ?: return
        // A startTime of 0 means timing never began, so nothing is reported.
        if (startTime <= 0) return

        // Uses uptime since the last reset. For example, startTime 1000 and now 61000 give 60000
        // ms.
        if (resumed || isForeground) { // is reading episode
            val now = SystemClock.uptimeMillis()
            val duration = now - startTime
            // Resetting here keeps the next report from counting the same span twice.
            startTime = now
            EventReporter.Event("ContentEpisodeRead").apply {
                put("episode_max_weight", episode.getMaxWeight())
                put("category_id", episode.getCategoryId())
                put("duration", duration)
                put("description", desc)
            }.report(episode.toBundle())

            ApiRequests.sendRequest(
                "GET",
                "/api/v2/example-api/event/readingDuration",
                mapOf("duration" to duration.toString()),
                null,
                null,
                com.alibaba.fastjson.JSONObject::class.java,
                false
            )
        }
    }

    fun track(owner: LifecycleOwner) {
        tracking = true
        owner.lifecycle.addObserver(LifecycleEventObserver { source, event ->
            StateChangeMessage(event)
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    resumed = true
                    // Restarting the clock on resume keeps time spent paused out of the next
                    // report.
                    startTime = SystemClock.uptimeMillis()
                }

                Lifecycle.Event.ON_PAUSE -> {
                    // Reports before clearing resumed, because reportDuration only reports while
                    // resumed or isForeground.
                    reportDuration("on pause")
                    resumed = false
                }

                else -> {}
            }
        })
    }

    abstract class EpisodeReadInfo(
        val model: BaseEpisode,
        val contentType: String,
        val fee: Boolean,
        val pageSource: PageSource,
        val readEpisodeIndex: Int,
        val firstTimeRead: Boolean, // 第一次阅读此单集
        val readMode: String?, // 阅读模式
    ) {
        abstract fun getMaxWeight(): Int

        abstract fun getCategoryId(): Int
        fun toBundle(): Bundle {
            return Bundle().apply {
                putInt("content_id", model.contentId)
                putInt("episode_id", model.episodeId)
                putInt("episode_weight", model.episodeWeight)
                putString("content_type", contentType)
                putString("page_source_detail", pageSource.sourceDetail)
                putString("recommend_id", pageSource.recommendId)
                putInt("read_episode_index", readEpisodeIndex)
                putBoolean("is_first_time_read_episode", firstTimeRead)
                putBoolean("is_fee", fee)
                putString("read_mode", readMode)
                // page_source_name prefers a non-empty recommendId over source.
                if (pageSource.recommendId.isNullOrEmpty()) {
                    putString("page_source_name", pageSource.source)
                } else {
                    putString("page_source_name", pageSource.recommendId)
                }
            }
        }
    }

    data class PageSource(
        val source: String?,
        val sourceDetail: String?,
        val recommendId: String?,
    )
}
