/*
 * Holds the activity along with an optional play tracker, YouTube player controller and video
 * binding for a post's video; all three start null.
 */
package app.postdetail2

import androidx.fragment.app.FragmentActivity
import mobi.renvitec.comment.databinding.PostDetailVideoBinding
import app.player.youtube.YouTubePlayerController
import image.VideoPlayTracker

class PostVideoHolder(val activity: FragmentActivity) {
    var playerListener: VideoPlayTracker? = null
    var youtubePlayer: YouTubePlayerController? = null
    var videoBinding: PostDetailVideoBinding? = null
}
