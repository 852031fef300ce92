package app.contribution6

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.VideoView
import androidx.fragment.app.FragmentActivity

/**
 * Plays the video of the "urlModel" extra ([MTUrlModel.contentUrl]) with the system controls and
 * closes when it ends. It is the page of the /hidden_feature/video_play route; an extra named after
 * this class and set to true asks for full screen. Without a video address it closes at once.
 */
class HiddenVideoFullScreenActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = (intent.getSerializableExtra("urlModel") as? MTUrlModel)?.contentUrl
        if (url.isNullOrBlank()) {
            finish()
            return
        }
        if (intent.getBooleanExtra(HiddenVideoFullScreenActivity::class.java.name, false)) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        val container = FrameLayout(this)
        container.setBackgroundColor(Color.BLACK)
        val videoView = VideoView(this)
        container.addView(
            videoView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER)
        )
        setContentView(container)
        val controller = MediaController(this)
        controller.setAnchorView(videoView)
        videoView.setMediaController(controller)
        videoView.setOnCompletionListener { finish() }
        videoView.setVideoURI(Uri.parse(url))
        videoView.start()
    }
}
