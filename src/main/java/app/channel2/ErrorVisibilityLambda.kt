package app.channel2

import android.view.View
import app.clicks.ErrorClickListener

internal class ErrorVisibilityLambda(private val fragment: ChannelFragment) : (Boolean?) -> Unit {
	override fun invoke(p1: Boolean?) {
		p1?.let{
			// Reading errorView inflates the stub on first use, even just to hide it.
			fragment.errorView.visibility = if (it) View.VISIBLE else View.GONE
			fragment.errorView.setOnClickListener(ErrorClickListener(fragment, 13))
		}
	}
}
