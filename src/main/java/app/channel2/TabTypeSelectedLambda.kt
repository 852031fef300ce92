/*
 * Forwards non-null tab types to selectTabForType; the null written after a selection does
 * nothing.
 */
package app.channel2

internal class TabTypeSelectedLambda(private val fragment: ChannelFragment) : (Int?) -> Unit {
	override fun invoke(p1: Int?) {
		p1?.let(fragment::selectTabForType)
	}
}
