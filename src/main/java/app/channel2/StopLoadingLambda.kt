/*
 * Clears listViewModel's loadingData flag by setting it to false when called.
 */
package app.channel2

internal class StopLoadingLambda(private val fragment: ChannelSubFragment) : () -> Unit {
	override fun invoke() { fragment.listViewModel.loadingData.value = false }
}
