/*
 * Shows or hides the category picker's no-data placeholder, inflating its stub only on the first
 * show and reusing that view afterwards.
 */
package app.contribution6

import android.view.View
import android.widget.TextView
import com.toon.novel.ease.R

class NoDataVisibilityHandler(
    private val fragment: CategoryPickerFragment
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            fragment.placeholderView?.apply {
                visibility = View.VISIBLE
            } ?: run {
                // Tapping the inflated text view requests the categories again.
                fragment.placeholderView = fragment.noDataStub.inflate().apply {
                    this?.findViewById<TextView>(
                        R.id.czq
                    )?.setOnClickListener { fragment.requestCategories() }
                }
            }
        } else {
            fragment.placeholderView?.visibility = View.GONE
        }
    }
}
