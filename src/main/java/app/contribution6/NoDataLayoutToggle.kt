/*
 * Shows the fragment's R.id.bkm view when passed true; on false it is set to GONE.
 */
package app.contribution6

import android.view.View
import com.toon.novel.ease.R

class NoDataLayoutToggle(private val fragment: PushMoreListFragment) : (Boolean) -> Unit {
    override fun invoke(empty: Boolean) {
        val view = fragment.binding.root.findViewById<View>(R.id.bkm)
        view.visibility = if (empty) View.VISIBLE else View.GONE
    }
}
