package mobi.renvitec.widget.picker

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker
import java.util.Locale

/**
 * A number wheel whose range and number width are set in one call, and whose change listeners
 * receive this picker.
 */
class MGTNumberPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : NumberPicker(context, attrs) {

    interface OnValueChangedListener {
        fun onValueChanged(picker: MGTNumberPicker, oldVal: Int, newVal: Int)
    }

    interface OnChangedListener {
        fun onNumberPickerChanged(picker: MGTNumberPicker, oldVal: Int, newVal: Int)
    }

    interface OnValueChangeListener {
        fun onValueChange(picker: MGTNumberPicker, oldVal: Int, newVal: Int)
    }

    /**
     * Shows the numbers from [min] to [max]; a positive [minDigits] pads them with leading zeros
     * to that width (2 shows 5 as "05").
     */
    fun setRange(min: Int, max: Int, minDigits: Int) {
        displayedValues = null
        // NumberPicker rejects a minimum above the current maximum, so the order matters.
        if (min > maxValue) {
            maxValue = max
            minValue = min
        } else {
            minValue = min
            maxValue = max
        }
        setFormatter(
            if (minDigits > 0) Formatter { String.format(Locale.US, "%0${minDigits}d", it) } else null
        )
    }

    fun getCurrentItem(): Int = value

    fun setOnValueChangedListener(listener: OnValueChangedListener?) {
        setOnValueChangedListener(listener?.let { l ->
            NumberPicker.OnValueChangeListener { _, oldVal, newVal -> l.onValueChanged(this, oldVal, newVal) }
        })
    }

    fun setOnValueChangedListener(listener: OnChangedListener?) {
        setOnValueChangedListener(listener?.let { l ->
            NumberPicker.OnValueChangeListener { _, oldVal, newVal -> l.onNumberPickerChanged(this, oldVal, newVal) }
        })
    }

    fun setOnValueChangedListener(listener: OnValueChangeListener?) {
        setOnValueChangedListener(listener?.let { l ->
            NumberPicker.OnValueChangeListener { _, oldVal, newVal -> l.onValueChange(this, oldVal, newVal) }
        })
    }
}
