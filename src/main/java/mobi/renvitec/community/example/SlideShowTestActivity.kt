package mobi.renvitec.community.example

import android.os.Bundle
import android.widget.SeekBar
import androidx.activity.viewModels
import app.slideshow.EffectPlayerViewModel
import belnotra.BasePageActivity
import com.toon.novel.ease.R
import mobi.renvitec.community.slideshow.view.TimelineSurfaceView
import slideshow.seek.PlaybackEventHandler

/**
 * A bare slideshow player: the timeline surface plays each scene that the effect player's drawing
 * board receives, and the seek bar scrubs through it.
 */
class SlideShowTestActivity : BasePageActivity() {
    var timelineView: TimelineSurfaceView? = null
    var timelineSeekBar: SeekBar? = null
    private val timelineVm: EffectPlayerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_slide_show_test)
        timelineView = findViewById(R.id.slide_show_timeline)
        timelineSeekBar = findViewById(R.id.slide_show_seek_bar)
        timelineVm.drawingBoard.observe(this, PlaybackEventHandler(this))
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
