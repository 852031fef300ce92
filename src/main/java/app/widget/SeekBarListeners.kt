package app.widget

import android.widget.SeekBar
import app.util2.SeekBarListenerDelegate

/**
 * A SeekBar listener whose callbacks [setup] assigns on a fresh SeekBarListenerDelegate; the
 * callbacks it leaves unset do nothing.
 */
fun registerOnSeekBarChangeListener(setup: SeekBarListenerDelegate.() -> Unit): SeekBar.OnSeekBarChangeListener =
    SeekBarListenerDelegate().apply(setup)
