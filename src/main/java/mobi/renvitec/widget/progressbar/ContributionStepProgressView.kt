package mobi.renvitec.widget.progressbar

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A slider that stops at [getStepNumber] steps, 0 to stepNumber - 1 (the reader's font size bar).
 * Its listeners hear about steps chosen by the user.
 */
class ContributionStepProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle,
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    companion object {
        @JvmField
        val defaultStepNumber = 5
    }

    fun interface OnStepChangeListener {
        fun onStepChanged(step: Int)
    }

    interface SelectionListener {
        fun onSelectionChanged(oldStep: Int, newStep: Int)
    }

    private var stepNumber = defaultStepNumber
    private var lastStep = 0

    init {
        max = stepNumber - 1
    }

    fun getStepNumber(): Int = stepNumber

    fun setStepNumber(number: Int) {
        stepNumber = maxOf(1, number)
        max = stepNumber - 1
    }

    fun setCurrentStep(step: Int) {
        require(step < stepNumber) { "current step must smaller than stepNumber::$stepNumber" }
        lastStep = step
        progress = step
    }

    private fun listen(onChange: (Int, Int) -> Unit) {
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser && progress != lastStep) {
                    val old = lastStep
                    lastStep = progress
                    onChange(old, progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    fun setOnStepChangeListener(listener: OnStepChangeListener) {
        listen { _, step -> listener.onStepChanged(step) }
    }

    fun setOnStepChangeListener(listener: SelectionListener) {
        listen { old, step -> listener.onSelectionChanged(old, step) }
    }

    /** The colour of the part of the track not yet reached. */
    fun setSlotColor(color: Int) {
        progressBackgroundTintList = ColorStateList.valueOf(color)
    }
}
