/*
 * Shows the page error layout for true and sets it to GONE for false.
 */
package app.contribution6

import android.view.View

internal class ErrorLayoutVisibilityHandler(private val owner: AuthorFirstWorksFragment) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        owner.binding.pageLoadError.errorLayout.visibility = if (it) View.VISIBLE else View.GONE
    }
}
