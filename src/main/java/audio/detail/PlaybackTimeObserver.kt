/*
 * Ignores the emitted time and pushes the view model's current progress into the surface.
 */
package audio.detail

import androidx.lifecycle.Observer

class PlaybackTimeObserver(private val fragment: BaseTimelineFragment) : Observer<Long?> {
    override fun onChanged(t: Long?) {
        fragment.glSurfaceView.setProgress(fragment.postVm.playbackProgress.getProgress().toFloat())
    }
}
