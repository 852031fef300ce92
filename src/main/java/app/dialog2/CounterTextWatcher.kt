/*
 * Keeps a counter label in the form length/max, refreshed after each edit of the watched text.
 */
package app.dialog2

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class CounterTextWatcher(private val counterView: TextView, private val maxLength: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // For s = "abc" and maxLength 20 the label reads 3/20.
        counterView.text = "${s?.length}/$maxLength"
    }
}
