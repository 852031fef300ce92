/*
 * Shows a post's cover as a blurred background and swaps it for a GL timeline surface once the
 * timeline view model provides a drawing board. onViewCreated binds the views, loads the cover,
 * then starts observing, and subclasses override these three hooks while calling super. Each
 * non-null board sets the timeline duration from playback progress, hides the cover, installs the
 * segment between a pause and a resume of the surface, and subscribes elapsed playback time so
 * progress reaches the surface. The surface is also paused and resumed with the fragment.
 */
package audio.detail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import slideshow.layer.GlSurfaceObserver
import mobi.renvitec.community.slideshow.view.TimelineSurfaceView
import app.slideshow.EffectPlayerViewModel

abstract class BaseTimelineFragment : Fragment() {

    lateinit var glSurfaceView: TimelineSurfaceView
    lateinit var blurBgView: SimpleDraweeView
    val postVm: AudioPlayViewModel by activityViewModels()
    val switchVm: AudioSwitchViewModel by activityViewModels()
    val timelineVm: EffectPlayerViewModel by viewModels()

    open fun bindViews(view: View) {
        glSurfaceView = view.findViewById(R.id.ako)
        blurBgView = view.findViewById(R.id.atq)
    }

    /**
     * Runs after bindViews, so both lateinit views are already assigned when the observers fire.
     */
    open fun observeData() {
        switchVm.currentPost.observe(viewLifecycleOwner) { loadCover() }
        timelineVm.drawingBoard.observe(viewLifecycleOwner, object : Observer<GlSurfaceObserver?> {
            // One observer instance is reused for every board, so re-observing with the same owner
            // adds no duplicate subscription.
            private val timeObserver = PlaybackTimeObserver(this@BaseTimelineFragment)
            override fun onChanged(it: GlSurfaceObserver?) {
                it?.let {
                    timelineVm.durationMs = postVm.playbackProgress.maxDuration
                    blurBgView.visibility = View.GONE
                    // The surface is paused while its segment changes and resumed only after the
                    // new segment is set.
                    glSurfaceView.onPause()
                    glSurfaceView.setSegment(it)
                    val id = Thread.currentThread().getId()
                    glSurfaceView.onResume()
                    postVm.playbackProgress.elapsedData.observe(viewLifecycleOwner, timeObserver)
                }
            }
        })
    }

    /**
     * Called once from onViewCreated and again on every currentPost change.
     */
    open fun loadCover() {
        //init background
        blurBgView.setImageURI(switchVm.currentPost.value?.detailModel?.coverUrl ?: "")
    }


    /**
     * The order matters because loadCover and observeData read the views that bindViews assigns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        loadCover()
        observeData()
    }

    override fun onPause() {
        super.onPause()
        glSurfaceView.onPause()
    }

    override fun onResume() {
        super.onResume()
        glSurfaceView.onResume()
    }
}
