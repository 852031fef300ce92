package app.channel2

internal class RefreshingStateLambda(private val fragment: ChannelSubFragment) : (Boolean) -> Unit {
	override fun invoke(p1: Boolean) {
		// The refreshing state of refreshLayout follows the flag exactly.
		fragment.binding.refreshLayout.apply { this.isRefreshing = p1 }
	}
}
