package mapping

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher put together from callbacks: every callback registered through
 * [afterTextChanged] or [addListener] runs, in registration order, after each change of the text.
 */
class MappedBuilder : TextWatcher {
    private val afterChangedListeners = ArrayList<(Editable) -> Unit>()

    fun afterTextChanged(listener: (Editable) -> Unit) {
        afterChangedListeners.add(listener)
    }

    fun addListener(listener: (Editable) -> Unit) {
        afterTextChanged(listener)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        afterChangedListeners.forEach { it(s) }
    }
}
