package app.channel2

import android.view.View

internal class ErrorVisibilityLambda(private val fragment: ChannelFragment) : (Boolean?) -> Unit {
	override fun invoke(p1: Boolean?) {
		p1?.let{
			// Reading errorView inflates the stub on first use, even just to hide it.
			fragment.errorView.visibility = if (it) View.VISIBLE else View.GONE
			// A tap on the error view loads the filters again.
			fragment.errorView.setOnClickListener { fragment.loadFilters() }
		}
	}
}
