/*
 * Shows the fragment's R.id.bki view when passed true; on false it is set to GONE.
 */
package app.contribution6

import android.view.View
import com.toon.novel.ease.R

class PageLoadErrorToggle(private val fragment: PushMoreListFragment) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        val view = fragment.binding.root.findViewById<View>(R.id.bki)
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
