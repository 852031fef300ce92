/*
 * Loads a new segment into the activity's timeline view and hooks the seek bar up to scrub through
 * it.
 */
package slideshow.seek

import mobi.renvitec.community.example.SlideShowTestActivity
import slideshow.layer.GlSurfaceObserver

class PlaybackEventHandler(
    private val activity: SlideShowTestActivity
) : (GlSurfaceObserver) -> Unit
{

    override fun invoke(data: GlSurfaceObserver) {
        // The view is paused before setSegment and resumed afterwards; each call is skipped if
        // timelineView is null.
        activity.timelineView?.onPause()
        activity.timelineView?.setSegment(data)
        Thread.currentThread().id
        activity.timelineView?.onResume()

        activity.timelineSeekBar?.setOnSeekBarChangeListener(
            SlideShowSeekListener(activity)
        )
    }
}
