/*
 * Holds the data pulled from one VAST ad: media files, impression URLs, tracking events, click
 * lists, duration, ad parameters, icon and title. The nested types describe the recognized tags,
 * one media file and one tracking entry. The lists are mutable and filled in place by the parser,
 * and callers such as the result's media selection may reorder them.
 */
package vast

import androidx.lifecycle.MiscUtils
import app.util2.AppHelper

class VastAd {
    /**
     * Only this class can replace the creative; outside code mutates its fields instead.
     */
    var creative = VastCreative()
        private set

    class VastCreative {
        var video: VideoResponse? = null
        var mediaFile: MediaFile? = null

        /**
         * Returns null when no media file has been set on the creative.
         */
        fun getUrl(): String? {
            return mediaFile?.url
        }

        fun tryResolve(): Boolean {
            val url = getUrl()
            if (!url.isNullOrEmpty()) {
                findFirstVideo()
            }
            return false
        }

        /**
         * 找到video response第一个视频
         */
        private fun findFirstVideo(): String? {
            video?.videos?.first()
            return null
        }

        companion object {
            private val vpaidTemplate by lazy {
                MiscUtils.readAssetText(AppHelper.app(), "vpaid_template.html")
            }
        }
    }

    /**
     * Each value is the exact XML element name, which readTagInto passes to parser.require.
     */
    enum class VastTag(val value: String) {
        VASTAdTagURI("VASTAdTagURI"),
        ADTitle("AdTitle"),
        Impression("Impression"),
        MediaFile("MediaFile"),
        Duration("Duration"),
        Tracking("Tracking"),
        ClickTracking("ClickTracking"),

        Icon("Icon"),
        AdParameters("AdParameters"),
        ClickThrough("ClickThrough");
    }

    /**
     * When a media file is built without these attributes, it gets width and height 0, an empty
     * type and a bitrate of 256.
     */
    data class MediaFile(
        val url: String,
        val width: Int = 0,
        val height: Int = 0,
        val type: String = "",
        val bitrate: Int = 256,
    )

    /**
     * Each constant carries its event name as the string type.
     */
    enum class TrackingEvent(val type: String) {
        Start("start"),
        Complete("complete"),
        FirstQuartile("firstQuartile"),
        Midpoint("midpoint"),
        ThirdQuartile("thirdQuartile"),
        Mute("mute"),
        Unmute("unmute"),
        Progress("progress");

        companion object {
        }
    }

    /**
     * Offset defaults to 0 milliseconds. The reported flag is mutable so the same entry can be
     * marked once it has been sent.
     */
    data class Tracking(
        val event: TrackingEvent,
        val link: String,
        val offset: Long = 0,
        var reported: Boolean = false,
    )

    val mediaFiles: MutableList<MediaFile> = ArrayList()
    val impressions: MutableList<String> = ArrayList()
    val trackings: MutableList<Tracking> = ArrayList()
    val clickThroughs: MutableList<String> = ArrayList()
    val clickTrackings: MutableList<String> = ArrayList()

    /** The creative's Duration in milliseconds; 0 until the parser reads one. */
    var duration: Long = 0

    val adParameters: MutableList<String> = ArrayList()
    var icon: String? = null
    var title: String? = null


}
