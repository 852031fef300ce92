/*
 * Wires a seek bar delegate so starting a drag pauses the player and releasing it seeks to the
 * chosen position.
 */
package audio.detail

import mobi.renvitec.community.audio.detailpage.AcDetailPageActivity
import app.util2.SeekBarListenerDelegate

class SeekBarListenerSetup(private val activity: AcDetailPageActivity) :
	(SeekBarListenerDelegate) -> Unit {
	override fun invoke(delegate: SeekBarListenerDelegate) {
		delegate.setStartTrackingCallback(SeekBarStartListener(activity))
		delegate.setStopTrackingCallback(SeekBarStopListener(activity))
	}
}
