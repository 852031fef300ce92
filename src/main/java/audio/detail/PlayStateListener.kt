/*
 * Maps play state to the play button: hidden while PLAYING and shown on PAUSE, while NOT_STARTED,
 * TIME_UP and null leave it unchanged.
 */
package audio.detail

import android.view.View
import mobi.renvitec.community.audio.detailpage.AcDetailPageActivity

class PlayStateListener(
	private val activity: AcDetailPageActivity
) : (PlayState?) -> Unit {
	override fun invoke(playState: PlayState?) {
		when (playState) {
			PlayState.PLAYING -> {
				activity.btnDetailPagePlay.visibility = View.GONE
			}
			PlayState.PAUSE -> {
				activity.btnDetailPagePlay.visibility = View.VISIBLE
			}
			else -> {

			}
		}
	}
}
