/*
 * Treats progress as a percentage of the duration, so 25 with 8000 ms seeks to 2000 ms and plays
 * from there.
 */
package audio.detail

import android.widget.SeekBar
import mobi.renvitec.community.audio.detailpage.AcDetailPageActivity

class SeekBarStopListener(private val activity: AcDetailPageActivity) : (SeekBar) -> Unit {
	override fun invoke(seekBar: SeekBar) {
		with(activity.audioPlayViewModel) {
			seekTo((seekBar.progress / 100.0 * playbackProgress.maxDuration).toLong())
		}
	}
}
