/*
 * Forwards seek bar moves, whether made by the user or by code, to the timeline as progress
 * divided by 100.
 */
package slideshow.seek

import android.widget.SeekBar
import mobi.renvitec.community.example.SlideShowTestActivity

class SlideShowSeekListener(
    private val activity: SlideShowTestActivity
) : SeekBar.OnSeekBarChangeListener
{

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // For example, a seek bar value of 50 becomes a progress of 0.5f.
        val progress = progress / 100f
        activity.timelineView?.setProgress(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
