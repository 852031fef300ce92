package mobi.renvitec.widget.picker

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.EditText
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

    private var selectedTextColor: Int? = null

    /**
     * Colours the numbers above and below the selected one. Before Android 10 the wheel's paint
     * cannot be set, so they keep the theme's colour there.
     */
    fun setNormalTextColor(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // setTextColor also recolours the selected number's field, so its own colour is put
            // back afterwards.
            setTextColor(color)
        }
        selectedTextColor?.let { setSelectedTextColor(it) }
    }

    /** Colours the selected number, which the picker shows in its input field. */
    fun setSelectedTextColor(color: Int) {
        selectedTextColor = color
        for (i in 0 until childCount) {
            (getChildAt(i) as? EditText)?.setTextColor(color)
        }
    }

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
