package ui.widget

import android.view.View

/** Tell if view has scrolled out of the top. */
object ViewOutOfTopPredicate : (View) -> Boolean {
    /**
     * True only when the bottom edge is above the parent's top, e.g. y = -120 and height 100 give
     * -20 < 0.
     */
    override fun invoke(view: View): Boolean {
        return view.y + view.height < 0
    }
}
