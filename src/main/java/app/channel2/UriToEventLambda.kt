/*
 * A single shared instance that wraps the given Uri in a new DirectUriEvent.
 */
package app.channel2

import android.net.Uri

internal object UriToEventLambda : (Uri) -> ChannelFragment.DirectUriEvent {
	override fun invoke(p1: Uri) : ChannelFragment.DirectUriEvent { return ChannelFragment.DirectUriEvent(p1) }
}
