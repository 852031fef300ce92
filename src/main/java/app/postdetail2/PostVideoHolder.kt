package app.postdetail2

import androidx.fragment.app.l_2
import mobi.renvitec.comment.databinding.PostDetailVideoBinding
import app.player.youtube.YouTubePlayerController
import image.VideoPlayTracker

/**
 * Every field starts as null and must be assigned before use.
 */
class PostVideoHolder(val activity: l_2) {
    var playerController: VideoPlayTracker? = null
    var videoPlayer: YouTubePlayerController? = null
    var binding: PostDetailVideoBinding? = null
}
