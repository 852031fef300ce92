/*
 * Pauses the player directly when a drag starts, leaving playState unchanged.
 */
package audio.detail

import android.widget.SeekBar
import mobi.renvitec.community.audio.detailpage.AcDetailPageActivity

class SeekBarStartListener(private val activity: AcDetailPageActivity) : (SeekBar) -> Unit {
	override fun invoke(seekBar: SeekBar) {
		activity.audioPlayViewModel.audioTrackPlayer.pause()
	}
}
