package image

import mobi.renvitec.common.event.EventReporter

/**
 * Tracks player progress and sends VideoLoad and VideoPlay events. Times are held in milliseconds
 * and reported as whole seconds.
 */
class VideoPlayTracker : r6.d_2 {

    @JvmField var playStartTime: Long = 0
    @JvmField var position: Float = 0f
    @JvmField val createTime: Long = System.currentTimeMillis()
    @JvmField var videoId: String = ""
    @JvmField var loadReported: Boolean = false
    @JvmField var currentSecond: Float = 0f
    @JvmField var totalDuration: Float = 0f

    override fun g(youTubePlayer: q6.e_2) {}

    override fun I(youTubePlayer: q6.e_2, second: Float) {
        currentSecond = second
    }

    override fun A(youTubePlayer: q6.e_2, error: q6.c_2) {
        // Only the first error produces a load report for this tracker.
        if (!loadReported) {
            loadReported = true
            reportLoad("加载失败", error.name)
        }
    }

    override fun u(youTubePlayer: q6.e_2, playbackQuality: q6.a_2) {}

    override fun B(youTubePlayer: q6.e_2, playbackRate: q6.b_2) {}

    override fun l(youTubePlayer: q6.e_2) {}

    override fun t(youTubePlayer: q6.e_2, state: q6.d_2) {
        when (state.name) {
            "PLAYING" -> {
                // playStartTime is 0 only before the first PLAYING state, so the load-success
                // report is sent once. Later resumes just restart the timer.
                if (playStartTime == 0L) {
                    reportLoad("加载成功", null)
                }
                playStartTime = System.currentTimeMillis()
                // Marks where this play segment began. currentSecond keeps tracking the latest
                // progress.
                position = currentSecond
            }
            "PAUSED" -> reportPlay("中断播放")
            "ENDED" -> reportPlay("完成播放")
        }
    }

    override fun h(youTubePlayer: q6.e_2, duration: Float) {
        totalDuration = duration
    }

    override fun q(youTubePlayer: q6.e_2, videoId: String) {
        this.videoId = videoId
    }

    override fun f(youTubePlayer: q6.e_2, value: Float) {}

    fun reportLoad(status: String, error: String?) {
        val eventReporter = EventReporter
        val eventBuilder = EventReporter.EventBuilder("VideoLoad")
        eventBuilder.put("type", status)
        // Integer division, so 2,500 ms since creation is reported as 2.
        eventBuilder.put("duration", (System.currentTimeMillis() - createTime) / 1000)
        eventBuilder.put("total_duration", totalDuration)
        eventBuilder.put("video_id", videoId)
        if (error != null) {
            eventBuilder.put("error_message", error)
        }
        eventBuilder.build()
    }

    fun reportPlay(status: String) {
        val eventReporter = EventReporter
        val eventBuilder = EventReporter.EventBuilder("VideoPlay")
        eventBuilder.put("type", status)
        eventBuilder.put("video_id", videoId)
        eventBuilder.put("total_duration", totalDuration)
        eventBuilder.put("position", position)
        // Latest reported second, compared with position to get the segment's start and end.
        eventBuilder.put("placement", currentSecond)
        eventBuilder.put("duration", (System.currentTimeMillis() - playStartTime) / 1000)
        eventBuilder.build()
    }
}
