/*
 * One timed period of a slideshow filter. It holds the filter's JSON-mapped settings together with
 * its live Filter2 and decides whether a given time falls inside the period or in its trailing
 * extra window. draw pushes progress and start time into the filter before drawing. endTime is
 * derived, so build or updateStartTime must run first; until then it is 0.
 */
package mobi.renvitec.community.slideshow.period

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import effects.gl.Filter2
import java.io.Serializable
import mobi.renvitec.community.slideshow.effects.filters.FilterParams
import effect.filter.ShaderFilter

@Keep
class FilterPeriod : Serializable {

    @JSONField(name = "filter_type")
    var filterType: String? = null

    @JSONField(name = "filter_params")
    var filterParams: FilterParams? = null

    @JSONField(name = "as_bridge")
    var asBridge = false

    @JSONField(name = "start_time")
    var startTime = 0L

    @JSONField(name = "duration")
    var duration = 0L

    @JSONField(name = "extra_duration")
    var extraDuration = 0L

    @JSONField(name = "as_image")
    var asImage = false

    @JSONField(name = "position")
    var position: Int = 0

    /**
     * This is always set to startTime + duration, never read from JSON by an explicit name.
     */
    var endTime = 0L

    @JSONField(name = "translatable")
    var translatable: Boolean = false

    var filter: Filter2? = null

    fun contain(time: Long?): Boolean {
        // A negative duration covers every time.
        if (duration < 0) {
            return true
        }
        // endTime is inclusive: with startTime 100 and duration 50, times 100 to 150 match. A null
        // time never matches.
        return time?.let { it in startTime until endTime + 1 } == true
    }

    fun containExtra(time: Long?): Boolean {
        // This is half-open after endTime: with endTime 150 and extraDuration 20, times 150 to 169
        // match. With extraDuration 0 nothing matches.
        return time?.let { it in endTime until endTime + extraDuration } == true
    }

    fun release() {
        // Only an initialized filter is released, so a never-drawn filter is left alone.
        if (filter?.initialized == true) {
            filter?.release()
        }
    }

    fun draw(time: Long, textureIndex: Int, fbTextureId: Int? = null) {
        // The texture id is handed over only when the filter is a two-texture ShaderFilter.
        fbTextureId?.let {
            (filter as? ShaderFilter)?.textureId = it
        }
        filter?.progress = getProgress(time)
        filter?.startTime = startTime
        filter?.draw(time, textureIndex)
    }

    fun getProgress(time: Long): Float {
        // This is not clamped: with start 100 and end 150, time 125 gives 0.5 and time 175 gives
        // 1.5. A zero-length period gives 0.
        return if (endTime - startTime != 0L) ((time - startTime).toFloat() / (endTime - startTime)) else 0f
    }

    fun updateStartTime(startTime: Long) {
        this.startTime = startTime
        endTime = startTime + duration
    }

    fun isSegment(): Boolean {
        return asImage && useImageFilter
    }

    val useImageFilter: Boolean
        get() = filterType in arrayOf(
            "InFrameMovingFilter",
            "FlexableImageFilter",
            "WebpImageFilter",
            "LutFilter",
        )

    /**
     * This sets every timing field and returns the same instance, so it can be chained after
     * construction.
     */
    fun build(
        startTime: Long,
        duration: Long,
        extraDuration: Long = 0L,
        filter: Filter2,
        translatable: Boolean = false,
    ): FilterPeriod {
        this.startTime = startTime
        this.duration = duration
        this.extraDuration = extraDuration
        this.filter = filter
        this.translatable = translatable
        this.endTime = startTime + duration
        return this
    }

    companion object
}
