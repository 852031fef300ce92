/*
 * Wraps the captured uri in a DirectUriEvent and ignores the Uri passed in.
 */
package app.channel2

import android.net.Uri

internal class CapturingUriToEventLambda(private val uri: Uri) : (Uri) -> ChannelFragment.DirectUriEvent {
	override fun invoke(p1: Uri) : ChannelFragment.DirectUriEvent { return ChannelFragment.DirectUriEvent(uri) }
}
