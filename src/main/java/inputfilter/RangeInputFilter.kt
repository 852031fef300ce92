package inputfilter

import android.text.InputFilter
import android.text.Spanned

/**
 * Accepts an edit only when the text it leaves is empty or a number between [min] and [max]
 * (both included); any other edit is dropped.
 */
class RangeInputFilter(private val min: Int, private val max: Int) : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString())
        if (result.isEmpty()) return null
        // A dropped edit keeps the replaced text, so a selection typed over stays as it was.
        val kept = dest.subSequence(dstart, dend)
        val value = result.toString().toDoubleOrNull() ?: return kept
        return if (value >= min && value <= max) null else kept
    }
}
