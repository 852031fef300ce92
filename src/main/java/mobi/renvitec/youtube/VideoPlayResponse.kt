package mobi.renvitec.youtube

import app.callbacks3.BaseResponse
import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/**
 * Response of the short video play request (/api/video/play) for one episode: the video to play.
 */
class VideoPlayResponse : BaseResponse() {
    @JSONField(name = "data")
    var data: VideoPlayInfo? = null

    class VideoPlayInfo : Serializable {
        /** Link of the episode's video (a YouTube watch or youtu.be link). */
        @JSONField(name = "url")
        var url: String? = null
    }
}
