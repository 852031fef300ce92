/*
 * Walks up from the text view's parent to the nearest enclosing StackHorizontalPager, returning
 * null once the chain of ViewGroups ends without one.
 */
package app.feedback

import android.view.ViewGroup
import android.view.ViewParent
import mobi.renvitec.module.dalmeria.horizontal.StackHorizontalPager
import mobi.renvitec.module.dalmeria.horizontal.view.NovelTextView

class PagerLookupLambda(private val view: NovelTextView) : () -> StackHorizontalPager? {
    override fun invoke(): StackHorizontalPager? {
        var current: ViewParent? = view.parent
        // Stops at the first parent that is not a ViewGroup, such as the root of the view tree.
        while (current is ViewGroup) {
            if (current is StackHorizontalPager) {
                return current
            }
            current = current.parent
        }
        return null
    }
}
