package slideshow.seek

import mobi.renvitec.community.example.SlideShowTestActivity
import slideshow.template.TemplateListFragment

class PlaybackEventHandler(
    private val activity: SlideShowTestActivity
) : (TemplateListFragment) -> Unit
{

    override fun invoke(data: TemplateListFragment) {
        // Pauses before swapping the segment and resumes after, so the swap happens while paused.
        activity.timelineView?.onPause()
        activity.timelineView?.setSegment(data)
        Thread.currentThread().id
        activity.timelineView?.onResume()

        // Each selection installs a new seek listener.
        activity.timelineSeekBar?.setOnSeekBarChangeListener(
            SlideShowSeekListener(activity)
        )
    }
}
