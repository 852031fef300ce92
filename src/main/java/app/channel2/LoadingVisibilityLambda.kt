/*
 * Shows the loading overlay while the flag is true and hides it otherwise.
 */
package app.channel2

import android.view.View

internal class LoadingVisibilityLambda(private val fragment: ChannelFragment) : (Boolean) -> Unit {
	override fun invoke(p1: Boolean) {
		fragment.binding.loadingLay.root.visibility = if (p1) View.VISIBLE else View.GONE
	}
}
