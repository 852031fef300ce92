package audio.detail

import mobi.renvitec.community.audio.detailpage.AcDetailPageActivity

/**
 * Updates the play seek bar from the elapsed time
 */
class SeekBarProgressUpdater(
	private val activity: AcDetailPageActivity
) : (Long) -> Unit {
	override fun invoke(elapsed: Long) {
		// Progress is a percentage, e.g. elapsed 30000 of max 120000 gives 25. Multiplying first
		// keeps integer precision.
		activity.seekbarPlay.progress =
			(100 * elapsed / activity.audioPlayViewModel.playbackProgress.maxDuration).toInt()
	}
}
