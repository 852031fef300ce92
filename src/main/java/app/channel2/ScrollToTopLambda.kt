/*
 * Any emitted value, true or false, scrolls recyclerView back to position 0.
 */
package app.channel2

internal class ScrollToTopLambda(private val fragment: ChannelSubFragment) : (Boolean) -> Unit {
	override fun invoke(p1: Boolean) { fragment.binding.recyclerView.scrollToPosition(0) }
}
