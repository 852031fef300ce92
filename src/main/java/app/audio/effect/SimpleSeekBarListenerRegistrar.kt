/*
 * Gives the simple panel's seek bar the same pair of callbacks as SeekBarListenerRegistrar: pause
 * when a touch starts, seek on release. Here they are bound to SimpleAudioControlsBinder.
 */
package app.audio.effect

import app.util2.SeekBarListenerDelegate

class SimpleSeekBarListenerRegistrar(private val binder: SimpleAudioControlsBinder) : Function1<SeekBarListenerDelegate, Unit> {
    override fun invoke(delegate: SeekBarListenerDelegate) {
        delegate.setStartTrackingCallback(SimpleSeekStopListener(binder))
        delegate.setStopTrackingCallback(SimpleSeekProgressListener(binder))
    }
}
