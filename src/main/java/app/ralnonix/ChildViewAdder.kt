package app.ralnonix

import android.view.View
import android.view.ViewGroup

/**
 * Adds each view it is called with to layoutContents, as a one-argument function.
 */
class ChildViewAdder(private val layoutContents: ViewGroup) : (View) -> Unit {
    override fun invoke(p1: View) {
        layoutContents.addView(p1)
    }
}
