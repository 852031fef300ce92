/*
 * After each text change, non-empty text goes to the activity's debouncer, which runs
 * viewModel.fetchAutoComplete with it; empty text does nothing.
 */
package app.observer

import android.text.Editable
import renvitec.function.search.fragment.SearchMoreActivity

class SearchTextWatcher2(private val activity: SearchMoreActivity) : Function1<Editable, Unit> {
    override fun invoke(editable: Editable) {
        val text = editable.toString().takeIf { it.isNotEmpty() }
        if (text != null) {
            activity.debouncer.debounce {
                activity.viewModel.fetchAutoComplete(text)
            }
        }
    }
}
