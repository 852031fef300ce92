/*
 * Shows the owner's loading layout on true and sets it to GONE on false, so it takes no space.
 */
package app.contribution6

import android.view.View

class LoadingVisibilityObserver(private val owner: AuthorFirstWorksFragment) : (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        owner.binding.loading.loadingLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
