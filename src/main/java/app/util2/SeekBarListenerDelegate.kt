/*
 * Adapts SeekBar.OnSeekBarChangeListener to three optional lambdas, with each event forwarding its
 * arguments to the matching one and doing nothing when it is unset.
 */
package app.util2

import android.widget.SeekBar

class SeekBarListenerDelegate : SeekBar.OnSeekBarChangeListener {
    // Lambdas for the different callbacks
    @JvmField var startTrackingCallback: ((SeekBar) -> Unit)? = null
    @JvmField var stopTrackingCallback: ((SeekBar) -> Unit)? = null
    /**
     * Unlike the tracking callbacks, this has no setter method, so assign the field directly.
     */
    @JvmField var progressChangedCallback: ((SeekBar, Int, Boolean) -> Unit)? = null

    // Setters for the tracking callbacks
    fun setStartTrackingCallback(callback: ((SeekBar) -> Unit)?) {
        this.startTrackingCallback = callback
    }

    fun setStopTrackingCallback(callback: ((SeekBar) -> Unit)?) {
        this.stopTrackingCallback = callback
    }

    // Callback methods that execute the lambdas if they're not null
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // fromUser is passed through unchanged, so the lambda must itself tell user drags apart
        // from programmatic updates.
        progressChangedCallback?.invoke(seekBar, progress, fromUser)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        startTrackingCallback?.invoke(seekBar)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        stopTrackingCallback?.invoke(seekBar)
    }
}
