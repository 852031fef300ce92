/*
 * Installs the seek bar's drag callbacks for AudioControlsBinder on the SeekBarListenerDelegate
 * that apply receives.
 */
package app.audio.effect

import app.util2.SeekBarListenerDelegate

class SeekBarListenerRegistrar(private val binder: AudioControlsBinder) : Function1<SeekBarListenerDelegate, Unit> {
    override fun invoke(delegate: SeekBarListenerDelegate) {
        // Touching the bar pauses playback, and releasing it seeks.
        delegate.setStartTrackingCallback(SeekStopListener(binder))
        delegate.setStopTrackingCallback(SeekProgressListener(binder))
    }
}
